/*
 * Serializable record for a link: a language list and two URLs, each bound to its JSON key through
 * SerializedKey.
 */
package com.cylalor.explore.module;

import java.io.Serializable;
import java.util.List;

import json.SerializedKey;

public class DetailLink implements Serializable {
    @SerializedKey("lans")
    public List<String> lans;

    @SerializedKey("url")
    public String url;

    @SerializedKey("url2")
    public String url2;
}
