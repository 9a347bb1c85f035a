package com.baidu.faceu.exception;

import android.text.TextUtils;

/**
 * 服务器端异常
 */
public class ServerException {
	/** serialVersionUID*/
	private static final long serialVersionUID = 3667875545665501065L;
	/**
	 * Code stored when only a message is given; getCode returns it until setCode replaces it.
	 */
	public final static int DEFAULT_ERROR_CODE = -909;

	/** 错误码 */ 
	protected int code;
	
	/**
	 * 异常信息
	 */
	private String message;

	/**
	 * 构造异常信息
	 * @param message 异常信息
	 */
	public ServerException(String message) {
		this.code = DEFAULT_ERROR_CODE;
		this.message = message;
	}
	
	/**
	 * 构造异常信息
	 * @param code 错误码
	 * @param message 异常信息
	 */
	public ServerException(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * 获取错误码
	 * @return errorCode
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置错误码
	 * @param code errorCode
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * 获取文案信息
	 * @return message
	 */
    public String getErrorMessage() {
        // A null or empty message yields the fixed fallback text, so callers of getErrorMessage never
        // get null or an empty string.
        if (TextUtils.isEmpty(message)) {
            return "服务器异常!";
        }
        return message;
    }

    /**
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }
	

}
