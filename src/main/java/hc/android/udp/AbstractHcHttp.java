/*
 * Runs one HTTP request as a Runnable and routes its outcome. A 200 response body is decoded as
 * UTF-8 and handed to the subclass's parseJson, while any other status or any exception goes to
 * sendMessage. sendMessage pauses ten seconds on the running thread, then posts message 400
 * carrying mAppId to the handler given at construction, so the owner can retry. Subclasses set
 * mAppId before the task runs if the failure message should carry an app id.
 */
package hc.android.udp;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * 本类封装了HTTP请求的行为
 * 
 */
public abstract class AbstractHcHttp implements Runnable {

    private static final String TAG = "AbstractHcHttp";
    /**
     * 网络处理对象<BR>
     * 意义：处理网络请求
     */
    private HttpClient mClient;
    /**
     * 消息对象<BR>
     * 意义：接收服务器返回信息
     */
    private Handler mHandler;
    /**
     * 网络请求对象 <BR>
     * 意义：处理网络发送行为
     */
    private HttpUriRequest mRequest;
    /**
     * 网络请求对象 <BR>
     * 意义：接收网络响应数据
     */
    private HttpResponse mHttpResponse = null;
    
    /**
     * Starts empty; HcUDPService's Token sets it before execution, and sendMessage puts it in the
     * 400 message's obj.
     */
    protected String mAppId = "";

    /**
     * 构造函数，初始化网络处理对象和消息对象
     * 
     * @param client
     *          网络处理对象
     * @param request
     *          网络请求对象
     * @param handler
     *          消息句柄对象
     */
    public AbstractHcHttp(HcHttpClient client,
            HttpUriRequest request, Handler handler) {
        this.mClient = client.getClient();
        this.mHandler = handler;
        this.mRequest = request;
    }

    /**
     * Final so subclasses change only how a successful body is handled, never the request and
     * failure flow.
     */
    @Override
    /**
     * 执行网络请求，获得服务器响应数据
     */
    public final void run() {
        HcLog.D(TAG+"# it is in run! this = "+this);
        try {
            HcLog.D(
                    TAG+"# it is in run! before execute. app id = "+ mAppId);
            mHttpResponse = mClient.execute(mRequest);
            HcLog.D(
                    TAG+"# it is in run! after execute. app id = "+ mAppId);
            // Any status other than 200 is treated as a failure, whatever its actual code.
            if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                String reStr = EntityUtils.toString(mHttpResponse.getEntity(),
                        "UTF-8");
                
                HcLog.D(" length = " + reStr.length());
                parseJson(reStr);
            } else {
                HcLog.D(
                        "mHttpResponse.getStatusLine().getStatusCode() 400");
                sendMessage();
            }
        } catch (ClientProtocolException e) {
            HcLog.D("ClientProtocolException 400"+e);
            sendMessage();
            e.printStackTrace();
        } catch (ParseException e) {
            HcLog.D("ParseException 400"+e);
            sendMessage();
            e.printStackTrace();
        } catch (Exception e) {
            sendMessage();
            HcLog.D("other Exception"+e);
        }
    }
    
    private void sendMessage(){
        try {
            // The pause comes before the handler is told, so an owner that retries on 400 retries
            // at most about every ten seconds per failing request; an interrupt only ends the
            // pause early and the message is still sent.
            TimeUnit.MILLISECONDS.sleep(10000);
        }
         catch (InterruptedException e) {
             e.printStackTrace();
             HcLog.D("sendMessage e InterruptedException = "+e);
         }catch(Exception e){}
        Message msg = mHandler.obtainMessage(400);
        msg.obj = mAppId;
        mHandler.sendMessage(msg);
    }

    /**
     * 处理服务器返回结果
     * 
     * @param data
     *          服务器返回结果 ；JSON格式String
     */
    public abstract void parseJson(String data);

}
