/*
 * Exception that carries a server error code, read back through getErrCode, alongside an optional
 * message.
 */
package com.meldelin.kernel;

public class KernelException extends Exception
{
	private static final long serialVersionUID = -1746394987507445017L;

	//错误代码
	private int mErrId = 0;
	
	public KernelException(int nErrId, String szExp)
	{
		super(szExp);
		mErrId = nErrId;
	}
	
	public int getErrCode()
	{
		return mErrId;
	}
}
