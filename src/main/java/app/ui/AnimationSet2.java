/*
 * Loads the four transition animations named by an AnimationConfig when constructed and keeps them
 * in public fields; a default animation is loaded lazily on first request and cached.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import calvavan.legsworkout.buttandleg.R;

import app.anim.AnimationConfig;

public final class AnimationSet2 {
    public final Context context;
    public TransitionAnimation animationHolder;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation popEnterAnimation;
    public Animation popExitAnimation;
    public Animation defaultAnimation;
    public AnimationConfig config;

    public AnimationSet2(Context ctx, AnimationConfig cfg) {
        this.context = ctx;
        this.config = cfg;
        int id;
        Animation anim;
        // A resource id of 0 falls back to the empty animation
        id = config.enter;
        // Example: enter 0 and exit set to a real resource give no_anim for enter and that
        // resource for exit; a nonzero id that is no animation resource throws from the
        // constructor.
        if (id == 0) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.no_anim);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, id);
        }
        enterAnimation = anim;

        id = config.exit;
        if (id == 0) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.no_anim);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, id);
        }
        exitAnimation = anim;

        id = config.popEnter;
        if (id == 0) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.no_anim);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, id);
        }
        popEnterAnimation = anim;

        id = config.popExit;
        if (id == 0) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.no_anim);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, id);
        }
        popExitAnimation = anim;
    }

    /**
     * Loads no_anim only on the first call and returns that same cached instance afterwards.
     */
    public final Animation getDefaultAnimation() {
        Animation defaultAnim = defaultAnimation;
        if (defaultAnim == null) {
            defaultAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
            this.defaultAnimation = defaultAnim;
        }
        return defaultAnim;
    }
}
