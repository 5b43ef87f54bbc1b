/*
 * Configures window transitions and shared-element transitions for an activity from a numeric
 * mode, using Material Components platform transitions. A caller takes the single lazily created
 * instance and calls applyTransition with a mode constant and two flags. The flags choose whether
 * to install the exit side, the enter side or both. Each side sets transitions on the activity's
 * window; the container modes also set shared-element callbacks and a transition name on the
 * content view. Exit transitions run 300 ms and enter transitions 500 ms, except in the plain
 * container mode. Mode values other than the nine constants leave the activity untouched.
 */
package app.util;

import android.app.Activity;
import android.transition.Visibility;

import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.android.material.transition.platform.MaterialFadeThrough;
import com.google.android.material.transition.platform.MaterialSharedAxis;

/**
 * The only state is the singleton; modes are compared by value, so the literal numbers 1 to 9
 * select the same branches as these fields.
 */
public class TransitionHelper {

    /**
     * Modes 1 to 5 morph a shared content container between two activities; 2 to 5 differ from
     * each other only in fade mode, and 1 differs in what each side installs.
     */
    public static int modeContainer = 1;
    public static int modeContainerThrough = 2;
    public static int modeContainerCross = 3;
    public static int modeContainerFade = 4;
    public static int modeContainerFadeIn = 5;

    /**
     * Modes 6 to 9 are plain window enter and exit transitions on the content view and need no
     * shared element.
     */
    public static int modeSharedAxisX = 6;
    public static int modeSharedAxisY = 7;
    public static int modeSharedAxisZ = 8;
    public static int modeFadeThrough = 9;

    private static TransitionHelper instance;

    private TransitionHelper() {

    }

    /**
     * Every call takes the class lock; the nested block re-enters the lock already held, and the
     * null check means only one instance is created.
     */
    public static TransitionHelper getInstance() {
        synchronized (TransitionHelper.class) {
            if (instance == null) {
                synchronized (TransitionHelper.class) {
                    if (instance == null)
                        instance = new TransitionHelper();
                }
            }
            return instance;
        }
    }


    /**
     * 应用过渡效果
     *
     * @param activity 当前 Activity
     * @param mode     过渡模式（如共享容器、轴向过渡等）
     * @param isEnter  是否设置进入过渡
     * @param isExit   是否设置退出过渡
     * @param callback 共享元素回调（用于进入动画）
     */
    public void applyTransition(Activity activity, int mode, boolean isEnter, boolean isExit, MaterialContainerTransformSharedElementCallback callback) {
        // The branch is picked by equality with the mode fields; within a branch isExit and
        // isEnter are independent, so passing both installs both sides on the same window.
        if (mode == modeFadeThrough) {
            if (isExit) {
                // 创建淡入淡出过渡效果
                Visibility transform = new MaterialFadeThrough();
                transform.addTarget(android.R.id.content);
                // The status bar and navigation bar backgrounds are excluded, so this transition
                // does not animate them.
                transform.excludeTarget(android.R.id.statusBarBackground, true);
                transform.excludeTarget(android.R.id.navigationBarBackground, true);
                transform.setDuration(300);
                activity.getWindow().setExitTransition(transform);
            }
            if (isEnter) {
                // A fresh transition object is built for each side, so the enter and exit sides
                // keep separate durations and targets.
                Visibility transform = new MaterialFadeThrough();
                transform.addTarget(android.R.id.content);
                transform.excludeTarget(android.R.id.statusBarBackground, true);
                transform.excludeTarget(android.R.id.navigationBarBackground, true);
                transform.setDuration(500);
                activity.getWindow().setEnterTransition(transform);
                // Overlap lets this enter transition start before the previous activity's exit
                // transition has finished, instead of waiting for it.
                activity.getWindow().setAllowEnterTransitionOverlap(true);
            }
        } else if (mode == modeContainer) {
            if (isExit) {
                // 配置退出时的共享元素容器
                activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                // With the overlay off, shared elements are drawn in their own view hierarchy
                // rather than lifted into the window overlay during the transition.
                activity.getWindow().setSharedElementsUseOverlay(false);
            }
            if (isEnter) {
                // 进入时的返回动画配置
                activity.getWindow().setSharedElementReturnTransition(
                        new MaterialContainerTransform().addTarget(android.R.id.content).setDuration(200));
                // The content view takes the name shared_element_container; the shared view on the
                // other side of the activity transition must carry the same name for the two to be
                // paired.
                activity.findViewById(android.R.id.content).setTransitionName("shared_element_container");
                activity.getWindow().setSharedElementEnterTransition(
                        new MaterialContainerTransform().addTarget(android.R.id.content).setDuration(300));
                // The caller's callback goes on the entering activity; the 200 ms return
                // transition above plays when this activity finishes back to the previous one.
                activity.setEnterSharedElementCallback(callback);
            }
        } else if (mode == modeSharedAxisX) {
            if (isExit) {
                // X轴共享轴过渡
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.X, true);
                transform.addTarget(android.R.id.content);
                transform.excludeTarget(android.R.id.statusBarBackground, true);
                transform.excludeTarget(android.R.id.navigationBarBackground, true);
                transform.setDuration(300);
                activity.getWindow().setExitTransition(transform);
            }
            if (isEnter) {
                // On the enter side the system bar backgrounds are not excluded, unlike the exit
                // side; the Y and Z branches below do the same.
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.X, true);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setEnterTransition(transform);
                activity.getWindow().setAllowEnterTransitionOverlap(true);
            }
        } else if (mode == modeSharedAxisY) {
            if (isExit) {
                // Y轴共享轴过渡
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.Y, true);
                transform.addTarget(android.R.id.content);
                transform.excludeTarget(android.R.id.statusBarBackground, true);
                transform.excludeTarget(android.R.id.navigationBarBackground, true);
                transform.setDuration(300);
                activity.getWindow().setExitTransition(transform);
            }
            if (isEnter) {
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.Y, true);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setEnterTransition(transform);
                activity.getWindow().setAllowEnterTransitionOverlap(true);
            }
        } else if (mode == modeSharedAxisZ) {
            if (isExit) {
                // Z轴共享轴过渡
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                transform.addTarget(android.R.id.content);
                transform.excludeTarget(android.R.id.statusBarBackground, true);
                transform.excludeTarget(android.R.id.navigationBarBackground, true);
                transform.setDuration(300);
                activity.getWindow().setExitTransition(transform);
            }
            if (isEnter) {
                Visibility transform = new MaterialSharedAxis(MaterialSharedAxis.Z, true);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setEnterTransition(transform);
                activity.getWindow().setAllowEnterTransitionOverlap(true);
            }
        } else if (mode == modeContainerThrough) {
            // Unlike mode 1, the exit side here also names the content view and installs its own
            // shared-element exit transform. The enter side sets no callback and no return
            // transition.
            if (isExit) {
                // 通过式容器过渡
                activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                activity.getWindow().setSharedElementsUseOverlay(false);
                MaterialContainerTransform transform = new MaterialContainerTransform();
                // FADE_MODE_THROUGH fades the outgoing content out first and then fades the
                // incoming content in.
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_THROUGH);
                transform.addTarget(android.R.id.content);
                transform.setDuration(300);
                activity.findViewById(android.R.id.content).setTransitionName("shared_element_container");
                activity.getWindow().setSharedElementExitTransition(transform);
            }
            if (isEnter) {
                MaterialContainerTransform transform = new MaterialContainerTransform();
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_THROUGH);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setSharedElementEnterTransition(transform);
            }
        } else if (mode == modeContainerFadeIn) {
            // This branch and the two below follow mode 2 step for step and change only the fade
            // mode passed to both transforms.
            if (isExit) {
                // 进入淡入效果的容器过渡
                activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                activity.getWindow().setSharedElementsUseOverlay(false);
                activity.findViewById(android.R.id.content).setTransitionName("shared_element_container");
                MaterialContainerTransform transform = new MaterialContainerTransform();
                // FADE_MODE_IN fades the incoming content in over the outgoing content.
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_IN);
                transform.addTarget(android.R.id.content);
                transform.setDuration(300);
                activity.getWindow().setSharedElementExitTransition(transform);
            }
            if (isEnter) {
                MaterialContainerTransform transform = new MaterialContainerTransform();
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_IN);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setSharedElementEnterTransition(transform);
            }
        } else if (mode == modeContainerFade) {
            if (isExit) {
                // 退出淡出效果的容器过渡
                activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                activity.getWindow().setSharedElementsUseOverlay(false);
                activity.findViewById(android.R.id.content).setTransitionName("shared_element_container");
                MaterialContainerTransform transform = new MaterialContainerTransform();
                // FADE_MODE_OUT fades the outgoing content out over the incoming content.
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_OUT);
                transform.addTarget(android.R.id.content);
                transform.setDuration(300);
                activity.getWindow().setSharedElementExitTransition(transform);
            }
            if (isEnter) {
                MaterialContainerTransform transform = new MaterialContainerTransform();
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_OUT);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setSharedElementEnterTransition(transform);
            }
        } else if (mode == modeContainerCross) {
            if (isExit) {
                // 共享元素交叉淡入淡出过渡
                activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                activity.getWindow().setSharedElementsUseOverlay(false);
                activity.findViewById(android.R.id.content).setTransitionName("shared_element_container");
                MaterialContainerTransform transform = new MaterialContainerTransform();
                // FADE_MODE_CROSS fades the outgoing content out and the incoming content in at
                // the same time.
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_CROSS);
                transform.addTarget(android.R.id.content);
                transform.setDuration(300);
                activity.getWindow().setSharedElementExitTransition(transform);
            }
            // After this last branch, any other mode value falls through every check and changes
            // nothing.
            if (isEnter) {
                MaterialContainerTransform transform = new MaterialContainerTransform();
                transform.setFadeMode(MaterialContainerTransform.FADE_MODE_CROSS);
                transform.addTarget(android.R.id.content);
                transform.setDuration(500);
                activity.getWindow().setSharedElementEnterTransition(transform);
            }
        }
    }
}
