/*
 * Numeric error codes used across the app, plus a lookup from a code to the message shown to the
 * user. getErrorMsg depends only on its argument and never reads the reqCode, errorCode or
 * errorMsg fields, so getting the text for an instance means passing its errorCode explicitly.
 */
package hc.android.bdtgapp.data;

public class ErrorData{
	
	public static final int Error_Success = 0;   // 成功
	public static final int Error_NoAccount=1;  //账号不存在
	
	public static final int Error_LoginFaile = 2;  // 登录失败
	public static final int Error_IsHasAcount=3; //账号已存在
	public static final int Error_TimeOut=4; //会话超时，请重试
	public static final int Error_IsNotLogin=5; //用户未登录，请先登录
	public static final int Error_ActIsClosed=7; //活动已经关闭
	public static final int Error_ChongeFuZhan=8; //重复赞
	public static final int Error_DataEmpty=9; //数据为空
	
	/**
	 * 登录状态超时，需要重新登录
	 */
	public static final int Error_NoLogin=45;
	
	/**
	 * 系统错误，正在努力改进，请稍后重试！
	 */
	public static final int Error_SystemError=91;
	
	public static final int Error_PhoneCodeIsExpired=94; //手机验证码过期
	
	/**
	 * Means the same as Error_LoginFaile (2) with different wording; each code has its own case
	 * below.
	 */
	public static final int ERROR_PHONE_OR_PWD = 99;
	
	public static final int Error_CodeError=95; //验证码错误
	public static final int Error_ReQuestDataError=96; //请求数据参数错误
	public static final int Error_SystemIsBusy=97; //系统忙，请稍后重试
	public static final int Error_IllegalRequset=98; //非法请求命令
	
	public static final int Error_NetEx=220; //网络异常
	public static final int Error_ParseData=221; //数据异常
	public static final int Error_CodeNoSuc=222; //操作失败
	
	public static final int Error_ReqData=223; //请求数据参数不对
	public static final int Error_ReqDataJSON=224; //请求数据JSON异常
	public int reqCode;  //请求编码
	public int errorCode; // 错误编码
	public String errorMsg;   //错误信息
	
	public String getErrorMsg(int errorcode){
		// Fallback for any code without a case, including Error_Success (0), so 0 also yields this
		// text rather than a success message.
		String msg="其他错误";
		// Each case only overwrites msg and breaks; for example 45 yields the expired-login text,
		// while an undeclared value such as 6 falls through to the default.
		switch(errorcode){
		case Error_NoAccount:
			msg="账号不存在";
			break;
		case Error_LoginFaile:
			msg="帐号或密码错误";
			break;
		case Error_IsHasAcount:
			msg="账号已存在";
			break;
		case Error_TimeOut:
			msg="会话超时，请重试";
			break;
		case Error_IsNotLogin:
			msg="用户未登录，请先登录";
			break;
		case Error_ChongeFuZhan:
			msg="重复赞";
			break;
		case Error_ActIsClosed:
			msg="活动已经关闭";
			break;
		case Error_DataEmpty:
			msg="数据为空";
			break;
		
		case Error_SystemError:
			msg="系统错误，正在努力改进，请稍后重试！";
			break;
		case Error_NoLogin:
			msg="登录状态超时,需重新登录！";
			break;
		case Error_PhoneCodeIsExpired:
			msg="手机验证码过期";
			break;
		case ERROR_PHONE_OR_PWD:
			msg = "用户名或者密码错误";
			break;
		case Error_CodeError:
			msg="验证码错误";
			break;
		case Error_ReQuestDataError:
			msg="请求参数错误";
			break;
		case Error_SystemIsBusy:
			msg="系统忙，请稍后重试";
			break;
		case Error_IllegalRequset:
			msg="非法请求命令";
			break;
		case Error_NetEx:
			msg ="网络异常";
			break;
		case Error_ParseData:
			msg="数据异常";
			break;
		case Error_CodeNoSuc:
			msg="操作失败";
			break;
		case Error_ReqData:
			msg="请求数据异常";
			break;
		case Error_ReqDataJSON:
			msg="请求数据JSON异常";
			break;
		default:break;
		}
		return msg;
	}
}
