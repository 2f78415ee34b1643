// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.components;

// the callers only switch the legend off, so none is drawn
public class Legend extends ComponentBase {
}
