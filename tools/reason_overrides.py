R = {
 'app/pager/PagerAdapter.java': "a copy of androidx's PagerAdapter that nothing uses; it reaches ViewPager's private PagerObserver",
 'dailycard/TitlePagerAdapter.kt': 'nothing uses it, and it has no getItem (an adapter with titles and no pages)',
 'app/measure/picker/WeightPickerDialog.2.kt': 'second piece of WeightPickerDialog.kt, to be merged into it (issue 11)',
}
R['app/measure/picker/WeightPickerDialog.2.kt'] = 'second piece of WeightPickerDialog.kt: its set-picker half does not stand there yet (issue 11)'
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
