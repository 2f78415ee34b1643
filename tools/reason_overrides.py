R = {
 'app/pager/PagerAdapter.java': "a copy of androidx's PagerAdapter that nothing uses; it reaches ViewPager's private PagerObserver",
 'dailycard/TitlePagerAdapter.kt': 'nothing uses it, and it has no getItem (an adapter with titles and no pages)',
}
# issue 22: pieces that nothing uses, copied from libraries (names obfuscated); they would need those libraries' insides
R.update({
 'app/preferences2/GsonPreferenceProperty.kt': "nothing uses it: Kotpref's Gson property on obfuscated types (d0_2, f_2, a_2); the app's Gson values go through KotprefModel",
 'app/util2/SuspendListHelper.kt': 'nothing uses it: R8-merged insides of the ads and measurement SDKs (zzbkm, zzcav, zzoj)',
 'restrictive/RestrictiveEventRules.kt': 'nothing uses it: a copy of an ads SDK internal on obfuscated types (m0_2, u_2, y_2, a_2)',
 'topics/TopicsFutures.kt': "nothing uses it: a copy of the ad-services Topics futures API on obfuscated types (g3, hg, c3)",
 'app/lifecycle/ForegroundObserver.java': 'nothing registers it and nothing reads the flag it sets; its ForegroundTracker is not in the first commit',
 'app/locale/PlayViewFrameListener.java': 'nothing uses it: a frame listener of a FramePlayer that is not in the first commit',
 'app/provider/ServiceLoaderHelper.java': 'nothing uses it: a provider list of RecordHelper types that are not in the first commit',
 'app/provider/StreamFactory.java': 'nothing uses it: a factory of a Source library that is not in the first commit',
 'app/ui/AnimationSet2.java': 'nothing uses it: needs an AnimationConfig that is not in the first commit',
 'app/ui/UserVisibilityHelper.java': "nothing uses it: Fragmentation's visibility delegate copied with a broken line (`R` as a boolean), on a VisibilityHost that is not in the first commit",
 'app/ui/DelayedShowTask.java': 'nothing uses it: a step of UserVisibilityHelper, which stays out',
 'app/util/CallbackAdapter.java': "nothing uses it: an RxJava lambda adapter on obfuscated types (ap.d_2, ap.e_2, dq.k_2)",
 'app/util/ConsumerAdapter.java': "nothing uses it: an RxJava lambda adapter on obfuscated types (ap.d_2)",
 'app/util/DownloadSuccessToast.java': 'nothing uses it: a toast after a Firebase Storage download (obfuscated j_2) that no built code starts',
 'cache/loader/DataCacheGenerator.java': "nothing uses it: a copy of Glide's internal DataCacheGenerator (Glide is served and has its own)",
 'app/futures/FutureBridge.kt': 'used only by app/workout3/WorkoutLoader (still out): a futures bridge on obfuscated play-services types (zzpt, e1_2, g1_2, j0)',
 'app/futures/FutureCompletionCallback.kt': 'a step of FutureBridge, which stays out (obfuscated i0, b_2)',
 'com/zaldadex/workout/debuglab/DebugActivityHandler.kt': "nothing uses it: DebugActivity's own uiThread block ends \"insert a year of data\" (it dismisses the progress dialog); it needs dialog.DialogBuilder and debug.DialogClickListener that nothing else uses",
 'com/zaldadex/workout/debuglab/DebugAllExerciseActivity.kt': 'another version of ui/activity/DebugAllExerciseActivity.java, which is built and which both debug screens open',
 'mytraining/MyTrainingActions.kt': "nothing creates it: the delete/rename menu of a my-training plan list (com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter, planmenu.*, the plan callbacks) that is not in the first commit; Discover's MyTrainingModule has its own list adapter",
})
# issue 5: the other version of the workout session (Gen B). The app's session is ExerciseActivity on CommonDoActionActivity
# with My{Ready,DoAction,Rest,Info}Fragment. This copy rests on classes that are not in the tree under any name and that
# nothing else needs: app.workout.session.WorkoutFragment (the pages' base: session, presenter, play view, progress views),
# session.WorkoutSession (the workout's state: actions, index, times, calories, progress), the presenter.* family and
# androidx.appcompat.widget.actionplayview.ActionPlayView; BaseWorkoutActivity, its host, has no subclass and no caller.
_ws = ('extends app.workout.session.WorkoutFragment, not in the tree (the base of this copy\'s pages: session, presenter, '
       'ActionPlayView, progress views), and needs %s; its host BaseWorkoutActivity has no subclass (the app\'s page is %s)')
R['app/workout/session/BaseWorkoutActivity.java'] = ('host of the other session copy: abstract, no subclass or caller; needs '
    'session.WorkoutSession (the whole workout state), analytics.AnalyticsTracker and config.AppConfig, not in the tree '
    '(the app\'s host is ExerciseActivity on CommonDoActionActivity)')
R['app/workout/session/ReadyFragment.java'] = _ws % ('presenter.Presenter/ReadyPresenter, ActionPlayView, config.AppConfig', 'MyReadyFragment')
R['app/workout/session/RestFragment.java'] = _ws % ('presenter.Presenter/RestPresenter, ActionPlayView', 'MyRestFragment')
R['app/workout/session/PauseFragment.java'] = _ws % ('ActionPlayView and kr.c_2', 'BasePauseFragment')
R['app/workout/session/InfoFragment.java'] = _ws % ('ActionPlayView, webvideo.WebVideoLoader/VideoWebViewClient, workoutdata.ActionInfo', 'MyInfoFragment')
R['app/workout/session/ChallengeFragment.java'] = _ws % ('presenter.ChallengePresenter, ActionPlayView, analytics.AnalyticsTracker', 'BaseChallengeFragment')
R['app/workout/session/CountdownTick.java'] = 'ReadyFragment\'s countdown tick (still out); needs analytics.AnalyticsTracker, not in the tree'
_dc = 'page of the other session copy, no host opens it (the app\'s page is %s): %s'
R['app/dailycard2/DoActionFragment.kt'] = _dc % ('MyDoActionFragment', 'reads workout.WorkoutSession and exercise.BaseExerciseActivity '
    '(not in the tree, nothing else needs them) and 15 more missing helpers (LocalEventBus, DebugTipPopup, BenchActions, SessionSource, '
    'ActionInfoProvider, SpeedSettings, ...)')
R['app/dailycard2/ReadyExerciseFragment.kt'] = _dc % ('MyReadyFragment', 'extends app/workout/session/ReadyFragment (out), reads '
    'session.WorkoutSession and presenter.Presenter, and needs app.workout.WorkoutActivity, AnalyticsTracker, BillingHelper and its click holders (RotateClickListener, LikeClickListener, ...), not in the tree')
R['app/dailycard2/RestFragment.kt'] = _dc % ('MyRestFragment', 'its BaseRestFragment is asked for a session and a presenter '
    '(createPresenter() -> RestPresenter(session)) that the library fragment does not have; presenter.*, compat.ExerciseVideo, '
    'setup.ContextConfigurator, startup.ContextInitializer are not in the tree')
R['app/dailycard2/ExerciseInfoFragment.kt'] = _dc % ('MyInfoFragment', 'extends app/workout/session/InfoFragment (out); also needs '
    'app.security.SecurityInfo, app.verify.Verifier (its signature check) and app.util2.Navigation, not in the tree')
R['app/dailycard2/DislikeFragment.kt'] = ('other copy of ui/fragment/DislikeFragment (the one the app uses): it hands back to '
    'this copy\'s DoActionFragment and ReadyExerciseFragment (out); its check needs integrity.IntegrityCheck, security.AppChecker')
R['app/dailycard2/RandomTextLoader.kt'] = 'extends workoutlib.TextLoader on session.WorkoutSession (neither in the tree); nothing uses it'
R['app/dailycard2/PageSelectionHandler.kt'] = 'extends presenter.RestPresenter on session.WorkoutSession (neither in the tree); nothing uses it'
R['app/dailycard2/LongKeyProvider.kt'] = 'nothing uses it; gives workoutlib.WorkoutLibConfig\'s data provider, and that library config is not in the tree'
R['app/dailycard2/ProviderFactory.kt'] = 'nothing uses it; makes a provider.DefaultProvider, which is not in the tree'
# issue 4, loader: app/workout3's one-day loader. The app's start-up loader is its LoadTask chain (built); the day's
# WorkoutVo of the built screens comes from library.workout.helper.WorkoutDataLoader.
R.update({
 'app/workout3/WorkoutLoader.java': "the one-day loader (WorkoutLoadParams -> WorkoutVo) that nothing built starts: its caller, "
    "workout.ImagePathConfig.loadWorkoutSynchronize, is not in the tree and is reached only from app/daily/home/WorkoutLoader (out); "
    "library.workout.helper.WorkoutDataLoader builds the day. It fills WorkoutVo with exercisedata.ActionData where the first "
    "commit's WorkoutVo takes exercise.ExerciseVo, copies ActionData members the content's ActionData has under other names or not "
    "at all (actionId, category, iconPath, hasWeight, points x/y, start/endRanges, frames/images/videos), and needs FutureBridge (out), "
    "ExerciseDefaults, ExerciseLoader.cache/getLanguage, imageconfig.ImagePathConfig (ImageLoadListener, config.actionDir/frameDir), "
    "workoutstore.WorkoutStore (getWorkoutIds, isDownloaded, getVersion), workoutimage.LoaderTracker, not in the tree",
 'app/workout3/WorkoutManager.java': "used only by app/workout3/WorkoutLoader (out), to load a downloaded plan's images; needs "
    "imageresult.ImageResult and workoutimage.{WorkoutDataSource,WorkoutImageCache,WorkoutImageSource}, not in the tree",
 'app/workout3/DeliverResultTask.java': "a step of app/workout3/WorkoutLoader (out): hands its WorkoutVo to "
    "imageconfig.ImagePathConfig.ImageLoadListener and workoutimage.LoaderTracker.LoadCompleteListener, not in the tree",
 'app/workout3/WorkoutLoadHandler.java': "a step of app/workout3/WorkoutLoader (out): runs its loadWorkout on the load thread",
 'app/daily/home/WorkoutLoader.java': "an R8-merged holder: ad group factories (AdGroupFactory, AdType, AdGroup), a Gson "
    "ObjectConstructor (l_2), a Lottie value parser (a0_2, q5/p5), play-services measurement (zzqi), and a day loader over "
    "workout.ImagePathConfig.loadWorkoutSynchronize, EditedWorkoutPlanSp$a and ParameterizedTypeImpl, not in the tree; its callers "
    "(app/stage/StageIndexFragment, instruction/ui/WorkoutInstructionActivity and WorkoutReplaceActivity, debuglab/DebugAllExerciseActivity) "
    "are out, and the built screens get the day (getWorkout, loadWorkoutWithEdits) from library.workout.helper.WorkoutDataLoader",
})
# P: what the file is, put before the generated "needs ..." (the copy the app uses is built)
_daily = 'the other version of the Daily tab: its only host, app/dailycard2/MainFragment, is referenced by nothing (the app shows MyDailyFragment on com/zaldadex/daily/DailyFragment); '
_history = 'an older copy of the history screen that nothing calls (the com/zaldadex/daily/detail/workouts copies are built and used); '
_mine = 'part of the older Mine tab (the app shows SettingFragment on framework/feature/me/MeFragment), on another settings API; '
_settings = 'an older settings or sync screen that nothing opens (the built GeneralSettingsActivity, ProfileActivity.kt and MySyncWorker.kt do its jobs); '
_instr = 'part of the other version of the instruction screens, which nothing opens (the app uses MyWorkoutInstructionActivity, MyWorkoutReplaceActivity, MyDialogExerciseInfo); '
_drink = 'part of an older copy of the water settings (the built WaterTrackerSettingFragment does its job); '
_measure = 'part of the other version of the body-record dialogs, which nothing opens (the app uses BodyRecordPickerDialog, GoalPickerDialog, ZalreTecRecordActivity); '
_unused = 'nothing uses it; '
P = {}
for _prefix, _paths in (
    (_daily, 'app/daily/home/DailyHomeFragment.kt app/daily/home/WeightUpdateListener.kt app/dailycard2/DailyCardFragment.kt app/dailycard2/MainFragment.kt app/dailycard2/PermissionRetryAction.kt app/daily/home/ActionClickListener.java app/daily/home/DialogClickListener.java app/daily/home/OptionClickListener.java app/daily/home/SwitchClickListener.java app/dailycard2/ActionClickListener.java app/dailycard2/BackgroundFadeListener.java app/dailycard2/BackgroundFadeListenerAlt.java app/dailycard2/CardClickListener.java app/dailycard2/TaskRunnable.java app/dailycard2/ShowGuideCallback.kt'),
    (_history, 'workout/history/LoadMoreDataTask.kt workout/history/SetupRecentListAction.kt workout/history/WorkoutHistoryFragment.kt android/app/dly/detail/workouts/adapter/CustomLinearLayoutManager.java android/app/dly/detail/workouts/calendar/CustomMultiMonthView.java android/app/dly/detail/workouts/calendar/CustomMultiWeekView.java android/app/dly/detail/workouts/calendar/WorkoutCalendarView.java'),
    (_mine, 'app/me/MeFragment.kt app/me/RestTimeListener.kt app/me/CardioMenuFactory.java app/me/MultiCallbackHandler.java app/me/SettingsActionHandler.java app/me/SettingsRefreshHandler.java app/me/WorkoutCheckedListener.java app/me/WorkoutMenuFactory.java app/me/ProfileObserver.java app/me/SettingsObserver.java'),
    (_settings, 'com/zaldadex/workout/framework/feature/setting/UnitActivity.kt com/zaldadex/workout/framework/feature/setting/WSettingFragment.kt com/zaldadex/workout/framework/feature/setting/MySyncWorker.java com/zaldadex/workout/framework/feature/setting/ProfileActivity.java com/zaldadex/workout/login/sync/BaseSyncUserDataWorker.kt'),
    (_instr, 'com/zaldadex/workout/instruction/ui/BaseInstructionActivity.kt com/zaldadex/workout/instruction/ui/BaseWorkoutActivity.kt com/zaldadex/workout/instruction/ui/WorkoutInstructionActivity.kt com/zaldadex/workout/instruction/ui/WorkoutListActivity.kt com/zaldadex/workout/instruction/ui/WorkoutReplaceActivity.kt com/zaldadex/workout/instruction/ui/WorkoutRestActivity.kt app/exercise/DelayedRunnable.java app/exercise/ExerciseInfoFragment.java app/exercise/ToolbarOffsetListener.java'),
    (_drink, 'app/drink/DrinkSettingFragment.kt app/drink/CircleProgressListener.java app/drink/DrinkFinishedToolbarRunnable.java app/drink/EndTimeHandler.java app/drink/FurtherReminderListener.java app/drink/IntervalHandler.java app/drink/StartTimeHandler.java app/drink/TargetUnitHandler.java app/drink/UnitSettingHandler.java app/drink/UnlockToolbarRunnable.java app/drink/WtGuideToolbarRunnable.java'),
    (_measure, 'calvavan/legsworkout/buttandleg/picker/BodyDataRecordDialog.kt calvavan/legsworkout/buttandleg/ui/fragment/BodyDataDetailFragment.kt calvavan/legsworkout/buttandleg/picker/BodyGuideFragment.java calvavan/legsworkout/buttandleg/picker/ZalreTecGoalDialog.java calvavan/legsworkout/buttandleg/picker/StageClickListener.java'),
    (_unused, 'androidx/core/lg/sync/SyncUserDataWork.kt app/sync/SyncUserDataAction.kt calvavan/legsworkout/buttandleg/ui/fragment/IgnoringListener.kt calvavan/legsworkout/buttandleg/ui/fragment/SharedDataFactory.kt calvavan/legsworkout/buttandleg/ui/fragment/TimerFactory.kt com/cytevex/widget/ImagePlayer.kt com/zaldadex/workout/framework/widget/BodyFatPickerView.kt com/zaldadex/workout/report/ui/ReportFragment.kt calvavan/legsworkout/buttandleg/ui/fragment/MyReportFragment.java com/cytevex/widget/workoutchart/DailyChartLayout.java com/cytevex/widget/workoutchart/WeekChartLayout.java app/lanredor/anim/WaterLevelRunnable.kt app/lanredor/anim/WaveAnimEndListener.kt app/workout/util/CharTextUtils.kt app/measure/picker/CodecPickerCallbacks.java com/zj/lib/setting/view/AccountRowView.java ui/bodyrecord/PickerValueListener.java'),
):
    for _p in _paths.split():
        P[_p] = _prefix
R.update({
 'app/stage/StageFragment.kt': 'the Gen-B twin of TrainingFragment (built): only app/dailycard2/MainFragment opens it, and that is out too; its level buttons need the ui/bodyrecord holders\' stage branches and an app.stage.StageClickListener that is not in the tree',
 'app/stage/StageIndexFragment.kt': 'the Gen-B copy of ui/fragment/stage/StageIndexFragment, which is built and which the level fragments extend; it also needs UserTypeUtils, cache.WorkoutCache and TopToast',
})
_holder = 'an R8-merged holder of unrelated library code (ads, Facebook SDK, Gson, measurement flags); no built code calls it; '
P.update({p: _holder for p in 'app/util2/AppUtils.kt app/ads/MultiCallback.java app/daily/home/AdConfigHelper.java app/daily/home/AppUtils.java'.split()})
P['calvavan/legsworkout/buttandleg/ui/adapter/InstructionMediaLoader.kt'] = "the instruction list's video mode, which nothing uses (MyInstructionAdapter shows images); "
P['app/ui/callbacks/MultiClickListener.java'] = 'serves app/dailycard2/DoActionFragment and WorkoutRestActivity (both out) and ActionPreviewActivity (not in the tree); '
P['app/ui/callbacks/SettingClickListener.java'] = 'serves ActionPreviewActivity, which is not in the tree; '
P['ui/bodyrecord/SwitchClickListener2.java'] = "its body-record case is a \"record more\" step the dialog never reaches; its other owner is app/dailycard2/ReadyExerciseFragment (out); "
# issue 11: the old report-tab weight chart and its dialog (the built weight screens are MyWeightRecordActivity / WeightRecordActivity)
R.update({
 'com/zaldadex/workout/weight/WeightChartFragment.kt': "a library module's weight chart: its 12 helpers (com.app.workout.data.WeightPrefs/WeightRepository, "
    "com.app.workout.weight.{HeightEditListener,OpenWeightInputListener,XAxisFormatter,YAxisFormatter}, the chart.renderer "
    "CustomChartRenderer/CustomMarkerView/DateAxisLabel/DoubleXLabelAxisRenderer/LeftAxisRenderer, base.utils.LayoutUtils) and its R "
    "(com.app.workout.weight.R) are nowhere in the tree, it needs Joda-Time under R8 names (k.c.a.n = LocalDate) and WeightSetDialog (out); "
    "its only user, report/ui/ReportFragment, is out",
 'com/zaldadex/workout/weight/view/weightsetdialog/WeightSetDialog.java': "WeightChartFragment's old AlertDialog (the built bottom-sheet one is com/cytevex/widget/picker/WeightSetDialog.kt): "
    "needs Joda-Time under R8 names (k.c.a.n LocalDate, k.c.a.d.a_2/b_2 DateTimeFormat/Formatter), a.a.b.b.a.k_2 (weight unit maths), "
    "com.zaldadex.workout.data.WeightPreferences, HorizontalDatePicker and com.zaldadex.workout.weight.R, none in the tree; only WeightChartFragment (out) uses it",
})
# issue 13: the water tracker is com/zaldadex/workout/lanredor/* (built); its progress is WaveLoadingView (goal page, drink detail)
_dr = "older copy of the water tracker's settings page (the built one is com/zaldadex/workout/lanredor/fragment/WaterTrackerSettingFragment.kt with OptionSelectListener/TimePickedListener); %s"
R.update({
 'app/lanredor/anim/WaterLevelRunnable.kt': "nothing uses it: a Lottie water level for a DrinkWaterAnimView (waterWaveLoading, wtLevel, playWaterAnimation) that is not in the first commit; the built tracker shows the cups' progress with views.WaveLoadingView",
 'app/lanredor/anim/WaveAnimEndListener.kt': "nothing uses it: the end of DrinkWaterAnimView's wave animation (not in the first commit); needs zalretec.ViewRunnable on that view",
 'app/drink/DrinkSettingFragment.kt': _dr % "nothing opens it; needs base.BaseFragment, common.SwitchableFragment, dialog.ReminderModeDialog/TimePickerDialog, picker.OptionPickerDialog, drinkdata.DrinkAmounts, not in the tree",
 'app/drink/FurtherReminderListener.java': _dr % "its switch listener, on DrinkSettingFragment (out)",
 'app/drink/StartTimeHandler.java': _dr % "its start-time picker step, on DrinkSettingFragment (out), app.picker.TimePicker, app.helper.ComponentHolder and obfuscated hb.f2/i2_2/q0_2",
 'app/drink/EndTimeHandler.java': _dr % "its end-time picker step, on DrinkSettingFragment (out), app.picker.TimePicker, app.helper.ComponentHolder and obfuscated com.my.target s1_2/y1_2",
 'app/drink/IntervalHandler.java': _dr % "its interval choice, on DrinkSettingFragment (out), app.dialog.SelectionDialog and obfuscated hb.f2/i2_2/q0_2",
 'app/drink/TargetUnitHandler.java': _dr % "its target choice, on DrinkSettingFragment (out), app.dialog.SelectionDialog and obfuscated hb.f2/i2_2/q0_2",
 'app/drink/UnitSettingHandler.java': _dr % "its ml/fl oz choice, on DrinkSettingFragment (out), app.dialog.SelectionDialog and obfuscated hb.i2_2/k1_2/q0_2",
 'app/drink/CircleProgressListener.java': "the older tracker copy's goal-page percent text, on a drink WorkoutFragment that is not in the tree (the built goal page, WaterTrackerGoalFragment, animates its own circle_current_process)",
 'app/drink/UnlockToolbarRunnable.java': "the older tracker copy's goal-page toolbar inset, on a drink WorkoutFragment that is not in the tree (the built goal page has GoalToolbarInsetRunnable); needs app.helper.ViewUtils",
 'app/drink/DrinkFinishedToolbarRunnable.java': "the older tracker copy's finished-page toolbar inset, on a DrinkFinishedFragment that is not in the tree (the built page is WaterTrackerFinishedFragment); needs app.helper.ViewUtils",
 'app/drink/WtGuideToolbarRunnable.java': "the older tracker copy's intro-page toolbar inset, on a WtGuideFragment that is not in the tree (the built page is WaterTrackerIntroduceFragment); needs app.helper.ViewUtils",
})
