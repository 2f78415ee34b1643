/*
 * Builds the pause screen for the session's current action. It shows a rest background, the action
 * animation, its name, a repetition count or formatted duration and a "next" position label, then
 * starts the progress display. bindViews must run first because setupView uses the bound fields,
 * some of them without null checks. Each click, and the back action, becomes one event object
 * passed to c_2.b().e: resume and back send ActionEvent, the bottom area sends InfoShowEvent, and
 * the next button sends WatchEvent.
 */
package app.workout.session;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.cardview.widget.CardView;
import com.cylalor.workouthelper.vo.ActionFrames;

import calvavan.legsworkout.buttandleg.R;
import events.ActionEvent;
import events.InfoShowEvent;
import events.WatchEvent;
import kr.c_2;
import util.TimeFormatter;

public class PauseFragment extends WorkoutFragment implements View.OnClickListener {
    public ViewGroup mainContainer;
    public View bottomLayout;
    public TextView resumeButton;
    public TextView actionNameView;
    public TextView actionCountView;
    public TextView nextButton;
    public TextView nextText;

    @Override
    public final Animation createAnimation(int transit, boolean enter) {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public final void setupView(Bundle savedInstanceState) {
        super.setupView(savedInstanceState);
        long t2 = System.currentTimeMillis();
        // Setting the background resource can throw while its bitmap loads; catching Throwable
        // lets the rest of the screen still be built.
        try {
            mainContainer.setBackgroundResource(R.drawable.wp_bg_exercise_rest);
            setupTransition(mainContainer);
        } catch (Throwable ex) {  // set bitmap exception
            ex.printStackTrace();
        }
        // Stops before the session or views are used when isViewValid reports that the view cannot
        // be used.
        if (!isViewValid()) return;

        // An OutOfMemoryError while loading or playing the frames is caught, so the texts and
        // buttons below are still set up.
        try {
            ActionFrames frames = session.getFrames(session.getCurrentItem(false).actionId);
            actionPlayView.setPlayer(getPlayer());
            actionPlayView.a(frames);
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        }

        // resume button
        if (resumeButton != null) resumeButton.setOnClickListener(this);

        if (actionNameView != null) {
            actionNameView.setText(session.getActionInfo(false).name);
        }

        if (actionCountView != null) {
            String text;
            // Time-based items pass seconds times 1000 to TimeFormatter, so 45 becomes 45000;
            // count-based items show "x 12" for time 12.
            if (session.isTimeBased()) {
                text = TimeFormatter.format(session.getCurrentItem(false).time * 1000);
            } else {
                text = "x " + session.getCurrentItem(false).time;
            }
            actionCountView.setText(text);
        }

        if (nextText != null) {
            // With currentIndex 2 and 10 actions, the label reads the wp_next text followed by "
            // 3/10".
            int acitonCount = session.actions.size();
            nextText.setText(getString(R.string.wp_next) + " " + (session.currentIndex + 1) + "/" + String.valueOf(acitonCount));
        }

        // bottom layout
        if (bottomLayout != null) bottomLayout.setOnClickListener(this);
        // next button
        if (nextButton != null) nextButton.setOnClickListener(this);
        startProgress(progressBar, progressBgLayout);
    }

    @Override
    public final void onBack() {
        // Back acts like the resume button and posts the same ActionEvent.
        c_2.b().e(new ActionEvent());
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.pause_btn_resume) {
            c_2.b().e(new ActionEvent());
        } else if (id == R.id.pause_ly_bottom) {
            c_2.b().e(new InfoShowEvent());
        } else if (id == R.id.pause_btn_next) {
            c_2.b().e(new WatchEvent());
        }
    }

    @Override
    public final void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.pause_progress_bar);
        progressBgLayout = (LinearLayout) findViewById(R.id.pause_progress_bg_layout);
        resumeButton = (TextView) findViewById(R.id.pause_btn_resume);
        actionNameView = (TextView) findViewById(R.id.pause_tv_action_name);
        actionPlayView = (ActionPlayView) findViewById(R.id.pause_action_play_view);
        CardView nativeAdLayout = (CardView) findViewById(R.id.pause_ly_native_ad);
        mainContainer = (ViewGroup) findViewById(R.id.pause_main_container);
        bottomLayout = findViewById(R.id.pause_ly_bottom);
        nextButton = (TextView) findViewById(R.id.pause_btn_next);
        actionCountView = (TextView) findViewById(R.id.pause_tv_action_count);
        nextText = (TextView) findViewById(R.id.pause_tv_next);
    }

    @Override
    public final String getPageName() {
        return "Pause";
    }
}
