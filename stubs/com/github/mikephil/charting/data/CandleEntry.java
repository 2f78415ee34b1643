// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.data;

// the app only tests entries against this type; no candle chart is built
public class CandleEntry extends Entry {
}
