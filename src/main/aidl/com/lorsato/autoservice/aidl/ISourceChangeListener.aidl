// Callback registered through ICanManager (CanService.broadcastSourceChangeStatusChange).
package com.lorsato.autoservice.aidl;

interface ISourceChangeListener {
    void onSourceChange(String name);
}
