package com.lorsato.autoservice.statemachine;

import android.os.Message;

/**
 * Defines and understands a state in a HierarchicalStateMachine
 */
public interface IState {
    /**
     * returned processMessage only to indicate the message was processed
     * successfully
     */
    static final boolean HANDLED = true;

    /**
     * returned processMessage only to indicate the message wasn't processed.
     */
    static final boolean NOT_HANDLED = false;

    /**
     *  Called when a state is entered.
     */
    void enter();

    /**
     *  Called when a state is exited.
     */
    void exit();

    /**
     * Called when a message to be processed by the HSM.
     *
     * @param msg is the message passed to the HSM.
     * @return HANDLED if processing has completed and no
     *          further processing by ancestor states is
     *          allowed. Or NOT_HANDLED if ancestor states
     *          participate in processing this msg.
     */
    boolean processMessage(Message msg);

    /**
     * Name of state for debugging purposes.
     *
     * @return name of state.
     */
    String getName();

}
