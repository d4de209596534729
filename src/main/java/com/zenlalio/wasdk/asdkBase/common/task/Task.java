package com.zenlalio.wasdk.asdkBase.common.task;

/** A task of the TaskManager: its name, and whether it joins beside a running one of that name. */
public interface Task extends Runnable {

    enum AddMode {
        ADD_NEW,
        REPLACE_OLD
    }

    AddMode getAddMode();

    String getName();
}
