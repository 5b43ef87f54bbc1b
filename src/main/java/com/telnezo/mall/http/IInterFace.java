package com.telnezo.mall.http;

import com.telnezo.mall.beans.VersionProp;

/** Callbacks of the mall's requests. */
public interface IInterFace {

    /** The result of a version check: the newest version's properties, or null. */
    interface IGetJungeUpdateLisenter {
        void getResult(VersionProp versionProp);
    }
}
