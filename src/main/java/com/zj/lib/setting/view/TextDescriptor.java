package com.zj.lib.setting.view;

/**
 * A row of one line of text (the version row), drawn by {@link TextRowView}.
 */
public class TextDescriptor extends settings.lib.widget.core.row.TextDescriptor {

    // divider under the row
    public boolean showDivider = false;

    public TextDescriptor(int id) {
        super(id);
    }

    public String getTitle() {
        return text;
    }

    public void setTitle(String title) {
        this.text = title;
    }

    // the Mine tab's version row sets its text as content
    public String getContent() {
        return text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public int getTitleColorRes() {
        return titleColor;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColor = titleColorRes;
    }
}
