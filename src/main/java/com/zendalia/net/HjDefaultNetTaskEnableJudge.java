package com.zendalia.net;

/** Lets every task run. */
public class HjDefaultNetTaskEnableJudge implements IHjNetTaskEnableJudge {
    @Override
    public boolean doJudge() {
        return true;
    }
}
