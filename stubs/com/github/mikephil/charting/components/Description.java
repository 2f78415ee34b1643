// Stand-in for MPAndroidChart 3.1 (not served): only the members this app calls.
package com.github.mikephil.charting.components;

// the callers only remove the description (setDescription(null)), so none is drawn
public class Description extends ComponentBase {
}
