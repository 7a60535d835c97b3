/*
 * Uploads a feedback report together with one day's log file. postQuestion builds the parameters
 * from the device id, the last logged-in account and the config values, and makes sure the log
 * file exists. It then starts a thread that creates an instance and calls post(). post() encodes
 * all parameters with Des3 into a single rBody field, sends that field and the file as multipart,
 * reads the body through getInputStream and decodes it. After the upload, a log file for a day
 * other than today is renamed to .txt.bak. The static fileName, mobileId and filePath are
 * rewritten on every call, so the worker thread uses only captured final locals.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.security.Des3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.log4j.Logger;

public class QuestionHttpRequest {

    private static Logger logger = Logger.getLogger(QuestionHttpRequest.class);
    protected String url = "";
    protected Map<String, String> headers=null;
    /**
     * The connection timeout and socket timeout are in milliseconds. setParams reads them every
     * time initHttpClient runs.
     */
    protected int connectionTimeout = 5000;
    protected int soTimeout = 10000;
    protected HttpPost  httpPost;
    protected HttpClient httpClient;
    protected HttpResponse httpResponse;
    protected HttpParams  httpParameters;
    protected String inputContent;

    /**
     * Stays 200 until getInputStream overwrites it with the real response status.
     */
    protected int     statusCode=200;
    protected String  charset ="UTF-8";

    public static int feedbackType;
    /**
     * Shared by both overloads and set again on every postQuestion call.
     */
    private static String fileName;
    private static String mobileId;
    private static String filePath;
    // Where ConfigureLog4J writes the log when external storage is not mounted.
    private static String mDataRootPath = File.separator + "storage" + File.separator + "sdcard1";
    /**
     * Read once when the class loads, so a later change of the external storage path is not picked
     * up.
     */
    private static String mSDRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Matches the folder ConfigureLog4J writes to, so getLogFilePath points at the file log4j
     * produced for that day.
     */
    private static final String FOLDER_NAME = "com.xj"+File.separator+"lj"+File.separator+"logs";

    /**
     * 文件反馈接口接入
     * */
    public static void postQuestion(Context mContext, final String  feedbackType, final String  questionType,final String  questionInfo, final String dateTime,final String oaid ) {

        long mTime =System.currentTimeMillis();
        final Date date = new Date(mTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // dateTime chooses which day's log to upload. It must use the same yyyy-MM-dd form as
        // ConfigureLog4J for the file to be found.
        if(TextUtils.isEmpty(dateTime)){ //为空的话就为当前日期
            fileName = df.format(date);
        }else {
            fileName =dateTime;
        }

        // The device id is the oaid when one is given, otherwise the Android ID, otherwise the
        // IMEI. The same value is sent as both imei and oaid.
        if (TextUtils.isEmpty(oaid)){//oaid 为空的话，就获取设备id
            if(TextUtils.isEmpty(TelephoneUtil.getAndroidId(mContext))){
                mobileId =TelephoneUtil.getIMEI(mContext);
            }else {
                mobileId =TelephoneUtil.getAndroidId(mContext);
            }
        }else {
            mobileId = oaid;
        }

        UserInfoDao userDao = new UserInfoDao(mContext);//账号信息
        UserInfo userInfo = userDao.getLastLoginUserInfo();
        String loginName;
        // The bound mobile number is reported as the login name when checkNull says it is present;
        // otherwise the account login name is used.
        if(CheckUtil.checkNull(userInfo.getBindMobileNo())){
            loginName = userInfo.getLoginName();
        }else{
            loginName = userInfo.getBindMobileNo();
        }

        // A final copy is needed because the static fileName may be overwritten by another call
        // before the thread runs.
        final String dateFileName =fileName;
        filePath = getLogFilePath(fileName);

        final String postUrl    = RequestApi.logsReport;

        Map<String, String> postParam = new HashMap<>();//发送参数集合
        try {
            postParam.put("gamePid", XJConfig.GAME_ID);
            postParam.put("introduction",XJConfig.INTRODUCTION);
            postParam.put("loginName",loginName);
            postParam.put("ip","");
            postParam.put("imei",mobileId);
            postParam.put("idfa","");
            postParam.put("oaid",mobileId);
            postParam.put("devicemodel",TelephoneUtil.getDeviceModel());
            postParam.put("systemVersion",TelephoneUtil.getSystemVersion());
            postParam.put("sdkVersion",XJGame.getSDKVersion());//SDK版本号
            postParam.put("gameVersion",XJConfig.GAME_VERSION);//游戏版本号
            postParam.put("feedbackType",feedbackType);//反馈类型
            postParam.put("feedbackTitle",questionType);//反馈标题
            postParam.put("feedbackQuestion",questionInfo);//反馈内容
            postParam.put("feedbackDate",fileName);//反馈日期
            // Logs the outgoing fields with the outLog tag so the upload can be traced in the same
            // log file.
            logger.info(ConfigureLog4J.outLog+"  gameId："+XJConfig.GAME_ID+";introduction："+XJConfig.INTRODUCTION+" ;loginName："+loginName+" ;ip： ;imei："+mobileId+" ;idfa： ;oaid："
                    +mobileId+" ;devicemodel："+TelephoneUtil.getDeviceModel()+" ;systemVersion："+XJGame.getSDKVersion()+" ;gameVersion："+XJConfig.GAME_VERSION+" ;feedbackType："
                    +feedbackType+" ;feedbackTitle："+questionType+" ;feedbackQuestion："+questionInfo+" ;feedbackDate："+fileName );

        }catch (Exception e){
            e.printStackTrace();
        }

        final File postFile = new File(filePath);

        // The file is created empty if it is missing, so post() always has a file to attach. A
        // failed create is only printed.
        if(!postFile.exists()){//判断文件是否存在，不存在则创建文件
            try {
                postFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The network call runs off the calling thread because Android forbids network access on
        // the main thread.
        new Thread (){
            @Override
            public void run() {
                QuestionHttpRequest request= new QuestionHttpRequest();

                try {
                    // result is null when the server answers with a status other than 200.
                    String result =request.post(postUrl, postParam, postFile);
                    logger.info(" 回调："+" 数据："+result);
                    // Runs whether result is null or not, but is skipped when post throws
                    // IOException, so the dialog then stays open.
                    DialogManager.getInstance().closeProblemFeedbackDialog();

                    long mTime =System.currentTimeMillis();
                    Date date = new Date(mTime);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                    // Rename happens only when the uploaded day is not today. For example, an
                    // upload of an earlier day's file renames it to <day>.txt.bak, while today's
                    // file, which log4j may still be writing, keeps its name.
                    if(!df.format(date).equals(dateFileName)){
                        logger.info("不同时间======："+dateFileName+"  ======："+ df.format(date)+";");
                        //重新命名旧的日志文件名
                        reNamePath(postFile.getPath(), getNewLogFilePath(dateFileName));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 文件反馈接口接入
     * */
    public static void postQuestion(Context mContext, final String  feedbackType, final String  questionType,final String  questionInfo, final String dateTime,final String oaid,final Handler mHandler ) {

        // Works like the overload above, except that it does not close the feedback dialog.
        // Instead it delivers the decoded result to mHandler with what = 100010.
        long mTime =System.currentTimeMillis();
        final Date date = new Date(mTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        if(TextUtils.isEmpty(dateTime)){ //为空的话就为当前日期
            fileName = df.format(date);
        }else {
            fileName =dateTime;
        }

        if (TextUtils.isEmpty(oaid)){//oaid 为空的话，就获取设备id
            if(TextUtils.isEmpty(TelephoneUtil.getAndroidId(mContext))){
                mobileId =TelephoneUtil.getIMEI(mContext);
            }else {
                mobileId =TelephoneUtil.getAndroidId(mContext);
            }
        }else {
            mobileId = oaid;
        }

        UserInfoDao userDao = new UserInfoDao(mContext);//账号信息
        UserInfo userInfo = userDao.getLastLoginUserInfo();
        String loginName;
        if(CheckUtil.checkNull(userInfo.getBindMobileNo())){
            loginName = userInfo.getLoginName();
        }else{
            loginName = userInfo.getBindMobileNo();
        }

        final String dateFileName =fileName;
        filePath = getLogFilePath(fileName);

        final String postUrl    = RequestApi.logsReport;

        Map<String, String> postParam = new HashMap<>();//发送参数集合
        try {
            postParam.put("gamePid", XJConfig.GAME_ID);
            postParam.put("introduction",XJConfig.INTRODUCTION);
            postParam.put("loginName",loginName);
            postParam.put("ip","");
            postParam.put("imei",mobileId);
            postParam.put("idfa","");
            postParam.put("oaid",mobileId);
            postParam.put("devicemodel",TelephoneUtil.getDeviceModel());
            postParam.put("systemVersion",TelephoneUtil.getSystemVersion());
            postParam.put("sdkVersion",XJGame.getSDKVersion());//SDK版本号
            postParam.put("gameVersion",XJConfig.GAME_VERSION);//游戏版本号
            postParam.put("feedbackType",feedbackType);//反馈类型
            postParam.put("feedbackTitle",questionType);//反馈标题
            postParam.put("feedbackQuestion",questionInfo);//反馈内容
            postParam.put("feedbackDate",fileName);//反馈日期
            logger.info(ConfigureLog4J.outLog+"  gameId："+XJConfig.GAME_ID+";introduction："+XJConfig.INTRODUCTION+" ;loginName："+loginName+" ;ip： ;imei："+mobileId+" ;idfa： ;oaid："
                    +mobileId+" ;devicemodel："+TelephoneUtil.getDeviceModel()+" ;systemVersion："+XJGame.getSDKVersion()+" ;gameVersion："+XJConfig.GAME_VERSION+" ;feedbackType："
                    +feedbackType+" ;feedbackTitle："+questionType+" ;feedbackQuestion："+questionInfo+" ;feedbackDate："+fileName );

        }catch (Exception e){
            e.printStackTrace();
        }

        final File postFile = new File(filePath);

        if(!postFile.exists()){//判断文件是否存在，不存在则创建文件
            try {
                postFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        new Thread (){
            @Override
            public void run() {
                QuestionHttpRequest request= new QuestionHttpRequest();

                try {
                    String result =request.post(postUrl, postParam, postFile);
                    logger.info(" 回调："+" 数据："+result);
                    // The message is sent from the worker thread and handled on mHandler's thread.
                    // obj is null for a status other than 200, and nothing is sent when post
                    // throws IOException.
                    Message msg = new Message();
                    msg.obj =result;
                    msg.what=100010;
                    mHandler.sendMessage(msg);
                    long mTime =System.currentTimeMillis();
                    Date date = new Date(mTime);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                    if(!df.format(date).equals(dateFileName)){
                        logger.info("不同时间======："+dateFileName+"  ======："+ df.format(date)+";");
                        //重新命名旧的日志文件名
                        reNamePath(postFile.getPath(), getNewLogFilePath(dateFileName));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Works on this instance's fields, so each upload needs its own instance, which is what
     * postQuestion creates per thread.
     */
    public String post(String url,Map<String, String> datas,File files) throws IOException {

        // The whole parameter map is turned into one string and Des3-encoded, so the server
        // receives a single text field, rBody, rather than one field per parameter.
        String rBodyEncodeString = Des3.encode(ConvertUtil.objToString(datas));
        Map<String, String> rBodySign = new HashMap<>(1);
        rBodySign.put("rBody",rBodyEncodeString);
        LogUtil.debug("TAG", "rBody12346 = " + rBodyEncodeString);
        setUrl(url);
        // The url argument replaces any value set through setUrl. A new HttpPost and a new client
        // are built on every call.
        httpPost=new HttpPost(this.url);
        addHeaders(httpPost);
        // Must run after any setter calls, because setParams reads the timeouts and the charset at
        // this point.
        initHttpClient();
        Map.Entry<String,String> entry ;
        Iterator<Map.Entry<String,String>> iterator = rBodySign.entrySet().iterator();

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);//设置浏览器兼容模式
        builder.setCharset(Charset.forName(charset));//设置请求的编码格式
        while (iterator.hasNext()){
            entry = iterator.next();
            builder.addTextBody(entry.getKey(),entry.getValue(), ContentType.create("text/plain", Charset.forName(charset)));
        }

        // 上传的日志文件
        if ( files != null ) {
            FileBody fileBody = new FileBody(files);
            builder.addPart("file", fileBody);
        }

        HttpEntity reqEntity = builder.build();
        httpPost.setEntity(reqEntity);
        httpResponse = httpClient.execute(httpPost);
        // Reads the whole body and then sets statusCode, so the status check below sees this
        // response's code.
        getInputStream();
        // A non-200 response returns null and its body is never decoded.
        if( statusCode != HttpStatus.SC_OK ){
            return null;
        }

        return Des3.decode(inputContent);
    }

    /**
     * These fluent setters only affect the next post() call.
     */
    public QuestionHttpRequest setUrl(String url){
        this.url=url;
        return this;
    }
    /**
     * The raw Map is stored unchecked. addHeaders later calls toString on each key and value.
     */
    public QuestionHttpRequest setHeaders(Map headers){
        this.headers=headers;
        return this;
    }

    public QuestionHttpRequest setConnectionTimeout(int connectionTimeout){
        this.connectionTimeout=connectionTimeout;
        return this;
    }
    public QuestionHttpRequest setSoTimeout(int soTimeout){
        this.soTimeout=soTimeout;
        return this;
    }
    public QuestionHttpRequest setCharset(String charset){
        this.charset =charset;
        return this;
    }

    public HttpResponse getHttpResponse(){
        return httpResponse;
    }
    public HttpClient getHttpClient(){
        return this.httpClient;
    }
    public int getStatusCode(){
        return  this.statusCode;
    }

    /**
     * Does nothing when no headers were set, which is the default.
     */
    protected void addHeaders(HttpRequestBase httpRequest){
        if( headers != null ){
            Set<Map.Entry<String,String>> set=headers.entrySet();
            Iterator<Map.Entry<String,String>> iterator=set.iterator();
            Map.Entry<String,String> entry=null;
            while( iterator.hasNext() ){
                entry=iterator.next();
                httpRequest.addHeader(entry.getKey().toString(),
                        entry.getValue().toString());
            }
        }
    }

    //设置请求参数
    protected void setParams(){
        // A fresh parameter set is built each time, so timeout changes made through the setters
        // take effect on the next client.
        httpParameters = new BasicHttpParams() ;
        httpParameters.setParameter("charset",charset);
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, soTimeout);
    }
    //初始化httpClient

    protected void initHttpClient(){
        setParams();
        httpClient = new DefaultHttpClient(httpParameters);
    }
    //读请求返回的流
    protected void  getInputStream() throws IOException {
        // Buffers the entire body in memory in 1024-byte reads. new String(byte[]) decodes it with
        // the platform default charset, not the charset field.
        InputStream in = httpResponse.getEntity().getContent();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[ 1024 ];
        int len;
        while( (len = in.read(buf)) != -1 ){
            bos.write( buf, 0, len );
        }
        inputContent =new String( bos.toByteArray() );
        in.close();
        statusCode=httpResponse.getStatusLine().getStatusCode();
    }

    /**
     * Acts only when a client and its connection manager exist.
     */
    protected void shutdownHttpClient(){
        if( httpClient != null &&
                httpClient.getConnectionManager() != null ){
            httpClient.getConnectionManager().shutdown();

        }
    }

    //获得错误日志文件路径
    public static String getLogFilePath(String fileNameDate) {
        // Gives <storage root>/com.xj/lj/logs/<day>.txt, the same path ConfigureLog4J writes to
        // for that day.
        return getStorageDirectory() + "/" + fileNameDate + ".txt";
    }
    /**
     * Same path with .txt.bak appended, used as the rename target for old uploaded logs.
     */
    public static String getNewLogFilePath(String fileNameDate) {
        return getStorageDirectory() + "/" + fileNameDate + ".txt.bak";
    }
    /**
     * As a side effect, creates the log directory if it is missing. The result of mkdirs is
     * ignored.
     */
    public static String getStorageDirectory() {
        String dir = "";
        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            dir = mSDRootPath +File.separator+ FOLDER_NAME;
        } else {
            dir = mDataRootPath +File.separator+ FOLDER_NAME;
        }
        File file = new File(dir);
        if ( !file.exists() ) {
            file.mkdirs();
        }
        return dir;
    }
    /**
     * Returns and logs File.renameTo's result. false means the file kept its old name.
     */
    public static  boolean  reNamePath(String oldName,String newName){
        File f = new File(oldName);
        boolean renamed = f.renameTo(new File(newName));
        logger.info(renamed+"  ======  ");
        return renamed;

    }

    /**
     * Returns false for a path that does not exist. Otherwise it hands files to deleteFile and
     * directories to deleteDirectory.
     */
    public static boolean deleteFolder(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
         if (!file.exists()) { // 判断目录或文件是否存在
            return flag;
        } else {
            if (file.isFile()) { // 为文件时调用删除文件方法
                 return deleteFile(sPath);
              } else { // 为目录时调用删除目录方法
                return deleteDirectory(sPath);
            }
        }
     }

    /**
     * Deletes only a regular file that exists. A directory or a missing path gives false.
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Deletes depth-first. The loop stops at the first child that fails to delete, leaving the
     * remaining children in place.
     */
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // The directory itself is removed only after all its children are gone, because
        // File.delete does not remove a non-empty directory.
        if (!flag) return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }

    }

}
