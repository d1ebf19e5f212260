/*
 * Tracks whether a view is on screen by combining view attach and detach events with window attach
 * and focus events, and reports changes to a VisibilityListener. The state field starts as UNKNOWN
 * and moves between VISIBLE and NOT_VISIBLE. Each handler fires the listener only on a real
 * transition, so overlapping signals such as a view attach followed by a window attach produce one
 * callback. Window listeners are added to the view's current ViewTreeObserver on each view attach
 * and removed on detach. Below API level 18 nothing is registered, so the listener is never
 * called.
 */
package com.dorlebex.sdk.api.general;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class VisibilityTracker {

    public enum VisibilityState {UNKNOWN, NOT_VISIBLE, VISIBLE}

    /**
     * UNKNOWN counts as either side, so the first signal of any kind always reports.
     */
    private VisibilityState state = VisibilityState.UNKNOWN;
    private VisibilityListener listener;

    private View view;
    /**
     * Replaced on each view attach because a view's ViewTreeObserver can change; detach removes
     * listeners from the one stored here.
     */
    private ViewTreeObserver observer;
    private ViewTreeObserver.OnWindowAttachListener attachListener;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;


    /**
     * Only the view attach listener is added here. If the view is already attached, nothing is
     * reported until the next attach or detach.
     */
    public VisibilityTracker(View hostView) {
        view = hostView;
        observer = hostView.getViewTreeObserver();
        addAttachStateListener();
    }

    /**
     * Window attach moves the state to VISIBLE and window detach to NOT_VISIBLE, each only if the
     * state differs. The new listener is kept in attachListener so unregisterListeners can remove
     * it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void registerAttachListener(ViewTreeObserver viewTreeObserver) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            viewTreeObserver.addOnWindowAttachListener(attachListener = new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    if (state == VisibilityState.UNKNOWN || state == VisibilityState.NOT_VISIBLE) {
                        state = VisibilityState.VISIBLE;
                        if (listener != null) {
                            listener.onVisibilityChanged(true);
                        }
                    }
                }

                @Override
                public void onWindowDetached() {
                    if (state == VisibilityState.UNKNOWN || state == VisibilityState.VISIBLE) {
                        state = VisibilityState.NOT_VISIBLE;
                        if (listener != null) {
                            listener.onVisibilityChanged(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Losing window focus, for example when a dialog or another activity covers the window,
     * reports not visible; regaining focus reports visible.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void registerFocusListener(ViewTreeObserver viewTreeObserver) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            viewTreeObserver.addOnWindowFocusChangeListener(focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {

                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (!hasFocus) {
                        if (state == VisibilityState.UNKNOWN || state == VisibilityState.VISIBLE) {
                            state = VisibilityState.NOT_VISIBLE;
                            if (listener != null) {
                                listener.onVisibilityChanged(false);
                            }
                        }
                    } else {
                        if (state == VisibilityState.UNKNOWN || state == VisibilityState.NOT_VISIBLE) {
                            state = VisibilityState.VISIBLE;
                            if (listener != null) {
                                listener.onVisibilityChanged(true);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Called on every view attach; each call creates fresh listener instances that overwrite the
     * stored ones.
     */
    private void registerListeners(ViewTreeObserver viewTreeObserver) {
        registerFocusListener(viewTreeObserver);
        registerAttachListener(viewTreeObserver);
    }

    /**
     * The view attach handler refreshes the observer, registers the window listeners, then reports
     * visible; the detach handler reports not visible before removing the window listeners.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addAttachStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    observer = view.getViewTreeObserver();
                    registerListeners(observer);
                    if (state == VisibilityState.UNKNOWN || state == VisibilityState.NOT_VISIBLE) {
                        state = VisibilityState.VISIBLE;
                        if (listener != null) {
                            listener.onVisibilityChanged(true);
                        }
                    }

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (state == VisibilityState.UNKNOWN || state == VisibilityState.VISIBLE) {
                        state = VisibilityState.NOT_VISIBLE;
                        if (listener != null) {
                            listener.onVisibilityChanged(false);
                        }
                    }

                    unregisterListeners(observer);
                }
            });
        }
    }

    /**
     * Removes whichever listeners were registered last; a null field means that registration never
     * happened.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void unregisterListeners(ViewTreeObserver viewTreeObserver) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (attachListener != null) {
                viewTreeObserver.removeOnWindowAttachListener(attachListener);
            }
            if (focusListener != null) {
                viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
            }
        }
    }

    /**
     * May be set at any time; transitions before this call update the state but are not reported,
     * and passing null stops reports.
     */
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

}
