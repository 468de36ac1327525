/*
 * Runs the in-vehicle standby power states as a hierarchy: DefaultState is the root, WorkingState
 * is its child, and StandbyState and ScreenSaveState are both children of WorkingState. Callers
 * get the single instance through getPowerStateMachineInstance and drive it with the MSG_ENTRY_*
 * codes in Message.what. A state that returns NOT_HANDLED lets its ancestors try the message. So
 * MSG_ENTRY_FULL_WORK reaches DefaultState from any state, and a screen-save request sent while in
 * ScreenSaveState is taken by WorkingState. Each enter and exit only logs.
 */
package com.lorsato.autoservice.statemachine;

import android.os.Message;
import android.util.Log;

/**
 * 车机待机相关的状态机
 */
public class PowerStateMachine extends StateMachine {

    private static final String TAG = "PowerStateMachine";

    private static volatile PowerStateMachine mPSM = null;

    /**
     * Field initializers run before the constructor body, so all four states exist when they are
     * registered and when any transitionTo names them.
     */
    private State mDefaultState = new DefaultState();
    private State mWorkState = new WorkingState();
    private State mStandbyState = new StandbyState();
    private State mScreenSaveState = new ScreenSaveState();

    public static final int MSG_ENTRY_FULL_WORK = 101;  // 进入正常工作模式
    public static final int MSG_ENTRY_SCREEN_SAVE = 102;    // 进入熄屏状态
    public static final int MSG_ENTRY_SCREEN_OFF = 103; // 进入息屏状态
    /**
     * ScreenSaveState is the only state that acts on MSG_ENTRY_STANDBY; in every other state it
     * and all its ancestors return NOT_HANDLED for this code.
     */
    public static final int MSG_ENTRY_STANDBY = 104;     // 进入待机模式

    private PowerStateMachine(String name) {
        super(name);

        // Passing null makes DefaultState the root; each later call names a state added earlier as
        // the parent, giving Default, then Working, then Standby and ScreenSave side by side.
        addState(mDefaultState, null);
        addState(mWorkState, mDefaultState);
        addState(mStandbyState, mWorkState);
        addState(mScreenSaveState, mWorkState);

        setInitialState(mDefaultState);

        start();
    }

    /**
     * 获取状态机单例
     */
    public static PowerStateMachine getPowerStateMachineInstance() {
        // Double-checked creation; mPSM is volatile, so no thread sees it set before the
        // constructor has finished.
        if (null == mPSM) {
            synchronized (PowerStateMachine.class) {
                if(null == mPSM) {
                    mPSM = new PowerStateMachine("powerPSM");
                    mPSM.start();
                }
            }
        }
        return mPSM;
    }

    class DefaultState extends State {

        @Override
        public void enter() {
            Log.d(TAG, "entry DefaultState");
        }

        @Override
        public boolean processMessage(Message msg) {
            // As the root, DefaultState is the last state to see a message, so NOT_HANDLED from
            // here means no state acted on it.
            switch (msg.what) {
                case MSG_ENTRY_FULL_WORK:
                    Log.d(TAG, "MSG_ENTRY_FULL_WORK");
                    transitionTo(mWorkState);
                    return HANDLED;
            }
            return NOT_HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "exit DefaultState");
        }

    }

    class WorkingState extends State {

        @Override
        public void enter() {
            Log.d(TAG, "entry WorkingState");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENTRY_SCREEN_SAVE:
                    // This case also serves ScreenSaveState, whose own switch passes this code up.
                    // A repeated screen-save request in that state therefore ends in WorkingState
                    // calling transitionTo(mScreenSaveState).
                    transitionTo(mScreenSaveState);
                    return HANDLED;
                default:
                    break;
            }
            return NOT_HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "exit WorkingState");
        }
    }

    class StandbyState extends State {

        @Override
        public void enter() {
            Log.d(TAG, "entry StandbyState");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENTRY_SCREEN_SAVE:
                    transitionTo(mScreenSaveState);
                    return HANDLED;
                default:
                    break;
            }
            return NOT_HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "exit StandbyState");
        }
    }

    class ScreenSaveState extends State {

        @Override
        public void enter() {
            Log.d(TAG, "entry ScreenSaveState");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // From screen save the only move made here is to standby. MSG_ENTRY_FULL_WORK
                // falls through WorkingState to DefaultState, which moves to mWorkState.
                case MSG_ENTRY_STANDBY:
                    transitionTo(mStandbyState);
                    return HANDLED;
                default:
                    break;
            }
            return NOT_HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "exit ScreenSaveState");
        }
    }
}
