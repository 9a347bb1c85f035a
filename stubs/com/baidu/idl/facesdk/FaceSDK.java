package com.baidu.idl.facesdk;

/**
 * Stand-in for FaceSDK of the face tracking engine (com.baidu.idl.facesdk), a native SDK that
 * can't be had: only the option types that the app passes to FaceTracker.
 */
public class FaceSDK {

    public enum AlignMethodType {
        CDNN
    }

    public enum ParsMethodType {
        NOT_USE
    }

    public enum ImgType {
        ARGB
    }
}
