R = {
 'app/pager/PagerAdapter.java': "a copy of androidx's PagerAdapter that nothing uses; it reaches ViewPager's private PagerObserver",
 'dailycard/TitlePagerAdapter.kt': 'nothing uses it, and it has no getItem (an adapter with titles and no pages)',
 'app/measure/picker/WeightPickerDialog.2.kt': 'second piece of WeightPickerDialog.kt, to be merged into it (issue 11)',
}
R['app/measure/picker/WeightPickerDialog.2.kt'] = 'second piece of WeightPickerDialog.kt: its set-picker half does not stand there yet (issue 11)'
