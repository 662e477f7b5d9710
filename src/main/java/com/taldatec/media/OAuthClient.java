/*
 * Signs API calls with OAuth 1.0 HMAC-SHA1 and posts them, returning the response body as a
 * string. executeSignedWithParams picks an AuthMode from the request's "method" value and adds the
 * OAuth fields. It then signs a base string built from all parameters, sorted, and splits the
 * parameter names into header fields and body fields. executeRequest then sends them as form or
 * multipart data. The accessToken and tokenSecret fields are shared by every call: they decide
 * whether oauth_token is sent and whether the token secret joins the signing key. executeSigned
 * clears both and expects a map already filled by buildXAuthParams.
 */
package com.taldatec.media;

import android.util.Log;

import com.brasatix.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.taldatec.download.ByteCodec;

/**
 * Signs requests with HMAC-SHA1 and sends them as POST with an OAuth Authorization header. Failures
 * are thrown through sneakyThrow as OAuthRequestException (OAuthServerException for a server error).
 */
public class OAuthClient{
	
	public static final String CONSUMER_KEY = AppConfig.appId;
	/**
	 * The consumer secret is the first half of every HMAC signing key, followed by "&".
	 */
	public static final String CONSUMER_SECRET = AppConfig.appSecret;
	/**
	 * Keys that match one of these names exactly go into the Authorization header; every other key
	 * goes into the request body. x_auth_type is not listed, so it is sent in the body.
	 */
	public static final String[] OAUTH_PARAM_NAMES= new String[]{"oauth_nonce", "oauth_signature_method", "oauth_timestamp", "oauth_consumer_key", "oauth_token", "oauth_signature", "oauth_version",
		"x_auth_username", "x_auth_password", "x_auth_passtype", "x_auth_mode"};
	/**
	 * modeOf checks AUTH_METHODS before this list, and a method on neither list gets
	 * AuthMode.noMatter.
	 */
	public static final String[] NO_AUTH_METHODS = new String[]{"user.register", "mobile.client.upgrade"};
	public static final String[] AUTH_METHODS = new String[]{
		"user.info.get", 
		"user.info.update",
		"user.prizes.get",
		"user.privacy.get",
		"user.prizes.gift",
		"user.prizes.detail",
		"user.message.feedback",
		"user.merchant.get",
		"activity.attend",
		"activity.follow",
		"activity.comment.submit",
		"activity.comment.delete",
		"activities.fresh.count",
		"activity.game.launch",
		"activity.win.confirm",
		"activity.iunfollow",
		"activity.rank.confirm",
		"activity.ranklist",
		"home.info.get",
		"notifications.unread.count",
		"notifications.get",
		"notifications.delete",
		"product.follow",
		"product.comment.submit",
		"user.orders.get",
		"user.order.detail",
		"-product.buy",
		"unread.expired.count",
		"product.pay",
		"product.iCanBuyNum"};
	
	public static final String[] READ_METHODS = new String[]{
		"activities.recommend.get", 
		"activity.category.get",
		"activties.get",
		"activity.detail.get",
		"activities.search",
		"activity.comments.get",
		"activities.nearby.count",
		"activity.winners.get",
		"activity.shops.get",
		"products.recommend.get",
		"product.category.get",
		"products.get",
		"product.detail.get",
		"product.comments.get",
		"merchants.nearby.get",
		"merchant.category.get"
		};
	
	/**
	 * One static generator serves every instance, so nonces from different clients come from a
	 * single random source.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();
	
	/**
	 * Null and empty are treated the same here, because the getters return "" for null.
	 */
	private String accessToken = null;
	private String tokenSecret = null;
	
	/**
	 * 空值排在最前面，其余字符串按自然序排
	 * <pre>
	 * compareNullSafe("a",null) -> Integer.MAX_VALUE
	 * compareNullSafe(null,"a") -> Integer.MIN_VALUE
	 * compareNullSafe("","a") ->"".compareTo(a)
	 * </pre>
	 * */
	public static int compareNullSafe(String s1,String s2){
		// Two nulls compare equal; one null sorts before any string. For example, (null, "a")
		// gives MIN_VALUE, so a null key sorts first when ascending.
		if (s1==null && s2==null){
			return 0;
		}else if (s1==null){
			return Integer.MIN_VALUE;
		}else if (s2==null){
			return Integer.MAX_VALUE;
		}else{
			return s1.compareTo(s2);
		}
	}
	
	/**
	 * The key is always CONSUMER_SECRET + "&", with the token secret appended only when
	 * needsAccessToken is true. With secret S and token secret T this gives "S&T", and without a
	 * token it gives "S&". Any exception is printed and null is returned, and addSignature stores
	 * that null as oauth_signature.
	 */
	private String computeSignature(String baseString, AuthMode authMode) {       
        String signature = null;  
        try {  
            String signingKey = CONSUMER_SECRET + "&";
            if(needsAccessToken(authMode)) {
            	signingKey += getTokenSecret();
            }
            if(AppConfig.logEnabled)
            	System.out.println("sign key: [***]");
            
            byte[] keyBytes = signingKey.getBytes("UTF-8");  
            SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");  
            Mac mac = Mac.getInstance("HmacSHA1");  
            mac.init(key);  
              
            byte[] text = baseString.getBytes("UTF-8");  
              
            // The raw MAC bytes are turned into text by ByteCodec.encode before being used as the
            // signature value.
            signature = ByteCodec.encode(mac.doFinal(text));
        }  
        catch (Exception e) {  
        	e.printStackTrace();
        }       
        return signature;  
    }  
	
	/**
	 * Produces METHOD&enc(uri)&enc(k1=enc(v1)&k2=enc(v2)...), with the keys left unencoded inside
	 * the pair list. For example, {b:"1 2", a:"x"} gives the pair list "a=x&b=1%202", which is
	 * then encoded as a whole.
	 */
	private static String buildBaseString(String httpMethod, String uri, Map<String, String> params){      
	    StringBuilder base = new StringBuilder();  
	    base.append(httpMethod);  
	    base.append('&');  
	    base.append(urlEncode(uri));  
	    base.append('&');  
        StringBuilder sb = new StringBuilder();
        String[] keys = new String[params.size()];
        keys=params.keySet().toArray(keys);
        // Sorting the keys ascending makes the base string independent of the map's iteration
        // order, so the client and the server compute the same string.
        sortStrings(keys);
        for (int i=0;i<keys.length;i++){
            sb.append(keys[i]).append('=').append(urlEncode(params.get(keys[i])));
            sb.append('&');
        }
        
        // Removes the trailing '&', then encodes the joined list so that '=' and '&' become %3D
        // and %26.
        base.append(urlEncode(sb.toString().substring(0, sb.length()-1)));
	    return base.toString();  
	}

	/**
	 * Builds the urlencoded form body in the order of keys, skipping pairs whose value is null,
	 * empty or only whitespace. For example, keys [a,b,c] with b blank give "a=1&c=3".
	 */
	private static String buildSimpleQuery(Map<String,String> requestMsg,
			Object[] keys,String charset){
        StringBuilder sb = new StringBuilder();
        // True once any pair has been written, so '&' goes before every pair except the first.
        boolean pairWritten = false;
        
        for(Object key:keys){
            String data = null;
            try{
               // A key missing from the map throws here; the keys are logged and the pair is
               // skipped as null.
               data = requestMsg.get(key).toString();
            }catch(Exception e){
                e.printStackTrace();
                try{
                	Log.e("SimpleXAuth.getSimpleQuery()", "requestMsg keys: "+requestMsg.keySet());
                	Log.e("SimpleXAuth.getSimpleQuery()", "key: "+key);
                	Log.e("SimpleXAuth.getSimpleQuery()", "requestMsg.get(key): "+requestMsg.get(key));
                } catch (Exception e2) {
                }
                data = null;
            }
            if (noneBlank(data)){
                if (pairWritten) {
                    sb.append("&");
                } else {
                    pairWritten = true;
                }
                sb.append(key).append("=").append(urlEncode(data));
            }
        }
        return sb.toString();
    }

	
	/**
	 * Unwraps gzip when Content-Encoding contains "gzip" in any case, reads 512-byte chunks into
	 * memory, and decodes them with the platform default charset.
	 */
	private static String readResponseBody(HttpResponse resp) {
		InputStream in;
		try {
			in = resp.getEntity().getContent();
			ByteArrayOutputStream bins = new ByteArrayOutputStream();
			Header header = resp.getFirstHeader("Content-Encoding");
			if (header != null && header.getValue().toLowerCase().indexOf("gzip") > -1) {
				in = new GZIPInputStream(in);
			}
			byte[] buf = new byte[512];
			int readByteCount = -1;
			while (true) {
				if ((readByteCount = in.read(buf)) == -1) {
					break;
				}
				bins.write(buf, 0, readByteCount);
			}
			return new String(bins.toByteArray());
		} catch (Throwable t) {
			// sneakyThrow lets the checked IOException escape without being declared or wrapped.
			throw sneakyThrow(t);
		}
	}

	private static String sendRequest(HttpPost httpPost, HashMap httpParams, String[] oauthParams, String[] queryParams) {
		// Passing no file map makes executeRequest send an application/x-www-form-urlencoded body.
		return executeRequest(httpPost, httpParams, oauthParams, queryParams, null);
	}

	private static String executeRequest(HttpPost httpPost, Map httpParams,
			String[] oauthParams, String[] queryParams,
			Map fileParams) {
		try {
			// The current time in milliseconds serves as the multipart boundary; the simple form
			// ignores it.
			String boundary = String.valueOf(System.currentTimeMillis());
	        //设置HTTP Header
		    StringBuilder authBuilder = new StringBuilder();
		    authBuilder.append("OAuth").append(' ');  
		    // Each header field is written as name="encodedValue",. A name missing from the map is
		    // encoded as "" by urlEncode.
		    for (String param : oauthParams) { 
		    	authBuilder.append(param)
		    		.append('=')
		    		.append('"')
		    		.append(urlEncode((String)httpParams.get(param)))
		    		.append('"')
		    		.append(',');  
		    }
		    if(AppConfig.logEnabled)
		    	System.out.println("header property: [***]");
		    // Drops the last comma. With no OAuth fields, "OAuth " loses its trailing space and
		    // becomes "OAuth".
		    httpPost.setHeader("Authorization", authBuilder.substring(0, authBuilder.length()-1));
		    // Multipart is used only when the file map is non-null and non-empty.
		    boolean isSimpleForm = !(fileParams !=null && fileParams.size()>0);
		    if (!isSimpleForm) {
		    	httpPost.setHeader("Content-Type", "multipart/form-data; boundary="+boundary);
		    }
		    else {
		    	httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		    }
	        
		    //定义并执行请求
		    BasicHttpParams params = new BasicHttpParams();
		    // A new client is created for each call, with 20-second socket and connection
		    // timeouts.
		    HttpConnectionParams.setSoTimeout(params, 20000);
		    HttpConnectionParams.setConnectionTimeout(params, 20000);
		    DefaultHttpClient httpClient = new DefaultHttpClient(params);
			
			ByteArrayOutputStream requestStream = new ByteArrayOutputStream();
			try {
				if (isSimpleForm) {
					OAuthClient.writeSimpleBody(requestStream, boundary, httpParams, queryParams);
				} else {
					OAuthClient.writeMultipartBody(requestStream, boundary, httpParams, queryParams, fileParams);
				}
			    // The whole body is built in memory before it is attached, so large files are held
			    // in full.
			    byte[] reqbody=requestStream.toByteArray();
			    requestStream.close();
			    
			    httpPost.setEntity(new ByteArrayEntity(reqbody));
			        
			    HttpResponse httpResponse = httpClient.execute(httpPost);
			    int responseCode = httpResponse.getStatusLine().getStatusCode();
			    Header[] headers = httpResponse.getAllHeaders();
			    // Only status 200 counts as success. Any other status looks for the first
			    // non-empty oautherrormessage header, matched case-insensitively, and turns it
			    // into OAuthServerException; without one, a plain OAuthRequestException is thrown.
			    if(responseCode == HttpStatus.SC_OK) {
			    	return readResponseBody(httpResponse);
			    }else {
			    	//取出响应头
			       	for(Header header :headers) {
			       		if(header.getName().equalsIgnoreCase("oautherrormessage")) {
			       			String errorMessage = header.getValue();
			       			System.out.println("ErrorMessage:"+errorMessage);
			       			if(errorMessage!=null && errorMessage.length()>0) {
			       				String title = null, description = null;
			       				int code = -1;
			       				// Header format is code||title||description. "401||T||D" gives
			       				// code 401, title "T", description "D". Missing trailing parts stay null.
			       				String[] codeAndMessage = errorMessage.split("\\|\\|");
			       				if(codeAndMessage.length >= 3) {
			       					description = codeAndMessage[2];
			       				}
			       				if(codeAndMessage.length >= 2) {
			       					title = codeAndMessage[1];
			       				}
			       				if(codeAndMessage.length >= 1) {
			       					// A non-numeric code makes Integer.valueOf throw
			       					// NumberFormatException, which is not an
			       					// OAuthRequestException. It reaches the outer catch and is
			       					// rethrown through sneakyThrow.
			       					code = Integer.valueOf(codeAndMessage[0]);
			       				}
			       				throw new OAuthServerException(code, description, title);
			       			}
			       		}
			       	}
			       	throw new OAuthRequestException();
			    }
			    
			} catch (OAuthRequestException e) {
				// This clause must come before the IOException clause, because
				// OAuthRequestException is a subclass of IOException; it keeps server errors
				// intact.
				throw e;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
			// A protocol or I/O failure ends here as a plain OAuthRequestException with no
			// message.
			throw new OAuthRequestException();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	static void writeSimpleBody(OutputStream out, String boundary, Map params, String[] queryParams) throws OAuthRequestException {
	    // The boundary argument is not used for the form body.
	    String queryString = buildSimpleQuery(params, queryParams, "UTF-8");  
	    if(AppConfig.logEnabled) {
	    	System.out.println(String.format("simple query: [%s]", queryString));
	    }
	    
	    try {
	    	out.write(queryString.getBytes("UTF-8"));
	    }
	    catch (Exception e) {
	    	throw new OAuthRequestException();
	    }
	}

	static void writeMultipartBody(OutputStream out, String boundary, Map params, 
			String[] queryParams, Map fileParams) throws OAuthRequestException {
		try{
			// Each body parameter becomes a text/plain part, and each part starts with CRLF and
			// "--boundary". The value is inserted through String.format without encoding.
			for (String queryName : queryParams){
			     out.write(String.format("\r\n--%s\r\nContent-Disposition: form-data; name=\"%s\"\r\nContent-Type:text/plain\r\n\r\n%s", boundary, queryName, params.get(queryName)).getBytes("UTF-8"));
			 }
	
			 Set<String> paramKeys = fileParams.keySet();
			 for (String paramKey : paramKeys){
			     FileContent fileContent = (FileContent) fileParams.get(paramKey);
			     out.write(String.format("\r\n--%s\r\nContent-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\nContent-Type: %s\r\n\r\n", boundary, paramKey, fileContent.getFileName(), fileContent.getMimeType()).getBytes("UTF-8"));
			     out.write(fileContent.getData());
			 }
	
			 // The closing "--boundary--" ends the multipart body after the last file's raw bytes.
			 out.write(String.format("\r\n--%s--", boundary).getBytes("UTF-8"));
		 }catch (Exception e){
		    e.printStackTrace();
		    throw new OAuthRequestException();
		 }

	}

	/**
	 * The signature covers the map as it is at this moment, so every other parameter must already
	 * be in place. oauth_signature is added last, and anything put into the map afterwards is sent
	 * unsigned.
	 */
	private void addSignature(String httpMethod, String uri, Map<String, String> params, AuthMode authMode){
        String base = buildBaseString(httpMethod, uri, params); 
        String sign = computeSignature(base, authMode);
        if (AppConfig.logEnabled){
            System.out.println("base string: [***]");
            System.out.println(String.format("sign: [%s]", sign));
        }
        params.put("oauth_signature", sign);
	}
	
	/**
	 * oauth_token is added only when needsAccessToken is true. The timestamp is in whole seconds,
	 * for example 1700000000123 ms becomes "1700000000".
	 */
	private void addOAuthParams(Map<String, String> httpParams, AuthMode authMode){
		httpParams.put("oauth_consumer_key", OAuthClient.CONSUMER_KEY);
		if (needsAccessToken(authMode)){ 
            httpParams.put("oauth_token", getAccessToken());
        }
        httpParams.put("oauth_nonce", nonce());
        httpParams.put("oauth_signature_method", "HMAC-SHA1");
        httpParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()/1000));
        httpParams.put("oauth_version", "1.0");
	}
	
	/**
	 * 默认从小到大排序
	 * 空值排在最前面，其余字符串按自然序排
	 * 
	 * */
	public static void sortStrings(String params[]){
		sortStrings(params,SortOrder.asc);
	}
	
	/**
	 * 空值排在最前面，其余字符串按自然序排
	 * */
	public static void sortStrings(String params[],SortOrder order){
		if (params==null || params.length==0) return;
		String swap;
		for (int i=0;i<params.length;i++){
			for (int j=i+1;j<params.length;j++){
				boolean shouldSwap = compareNullSafe(params[i],params[j])>0;
				if (order.equals(SortOrder.desc)){
					shouldSwap=!shouldSwap;
				}
				if (shouldSwap){
					swap = params[i];
					params[i]=params[j];
					params[j]=swap;
				}
			}
		}
	}
	
	private boolean needsAccessToken(AuthMode authMode){
		switch(authMode){
		case auth:
			return true;
		case noAuth:
			return false;
		case noMatter:
		default:
			// noMatter sends the token only when the stored token is non-empty, so the same method
			// can be called signed in or not.
			return getAccessToken()!=null && getAccessToken().length()!=0;
		}
	}
	
	/**
	 * Matching is exact and case-sensitive, and a null method never matches.
	 */
	private boolean containsString(String s,String[] params){
		if (s==null) return false;
		for (String x:params){
			if (x.equals(s)) return true;
		}
		return false;
	}
	
	
	/**
	 * Returns {oauthNames, queryNames}, each in the map's key iteration order; the sorted order is
	 * used only for the signature.
	 */
	private static String[][] splitParamNames(Map params){
		ArrayList<String> oauthNames;
		ArrayList<String> queryNames;
		oauthNames=new ArrayList<String>();
		queryNames=new ArrayList<String>();
		Iterator it= params.keySet().iterator();
		boolean isOAuthParam;
		String key;
		while (it.hasNext()){
			key=(String)it.next();
			isOAuthParam=false;
			for (String s:OAUTH_PARAM_NAMES){
				if (key.equals(s)){
					isOAuthParam=true;
					break;
				}
			}
			if (isOAuthParam){
				oauthNames.add(key);
			}else{
				queryNames.add(key);
			}
		}
		String[] oauthNameArray=new String[oauthNames.size()];
		String[] queryNameArray=new String[queryNames.size()];
		oauthNameArray=oauthNames.toArray(oauthNameArray);
		queryNameArray=queryNames.toArray(queryNameArray);
		return new String[][]{oauthNameArray,queryNameArray};
	}
	
	// 所有字符串都不为空白时返回true
	private static boolean noneBlank(String ... strings){
		if (strings==null ||strings.length==0) return false;
		boolean result=true;
		for (String s:strings){
			result=result  && (!isBlank(s));
		}
		return result;
	}
	
	private String nonce() {
		// Milliseconds followed by two random longs in unpadded hex, so the nonce length varies
		// from call to call.
		return String.valueOf(System.currentTimeMillis())+Long.toHexString(NONCE_RANDOM.nextLong())+Long.toHexString(NONCE_RANDOM.nextLong());
	}


	/**
	 * Url Encode String，使用UTF-8字符集
	 */
    public static String urlEncode(String str){
	    try{
	    	if (str==null) return "";
	        String encode = URLEncoder.encode(str,"UTF-8");
	        encode=  encode
	        			.replace("+", "%20")
	        			.replace("*", "%2A")
	        			.replace("%7E", "~");
	        return encode;
	    }catch (UnsupportedEncodingException uee){
	        throw new RuntimeException(uee.getMessage(),uee);
	    }
	}
	
    private boolean isAuthMethod(String method){
    	return containsString(method,AUTH_METHODS);
    }
    private boolean isNoAuthMethod(String method){
    	return containsString(method,NO_AUTH_METHODS);
    }
    
	private AuthMode modeOf(String method){
		// AUTH_METHODS takes priority, and a null or unlisted method gives noMatter.
		return isAuthMethod(method)?AuthMode.auth:(isNoAuthMethod(method)?AuthMode.noAuth:AuthMode.noMatter);
	}

    
	private static boolean isBlank(String s){
		if (s==null) return true;
		int l=s.length();
		if (l==0) return true;
		for (int i=0;i<l;i++){
			if (!Character.isWhitespace(s.charAt(i))) return false;
		}
		return true;
	}
	
	public String getAccessToken(){
		// Never returns null, so callers only need to test for the empty string.
		return accessToken==null?"":accessToken;
	}
	
	/**
	 * Signs as noAuth with the key CONSUMER_SECRET + "&". It clears the stored token and token
	 * secret for later calls too. It adds no OAuth fields itself, so the map must come from
	 * buildXAuthParams.
	 */
	public String executeSigned(HttpPost httpPost, HashMap httpParams) throws OAuthRequestException {
		setAccessToken(null);
		setTokenSecret(null);
		addSignature("POST", httpPost.getURI().toString(), httpParams, AuthMode.noAuth);
		String[][] paramNames = OAuthClient.splitParamNames(httpParams);
		String[] oauthParamNames = paramNames[0];
		String[] queryParamNames = paramNames[1];
		return OAuthClient.sendRequest(httpPost, httpParams, oauthParamNames, queryParamNames);
	}
	
	public String executeSignedWithParams(HttpPost httpPost, Map params, Map fileParams) throws OAuthRequestException {
		String result = null;
		// The map is modified in place. When httpPost or its URI is null, the OAuth fields are
		// still added, nothing is sent, and null is returned.
		AuthMode authMode = modeOf((String)params.get("method"));
		addOAuthParams(params, authMode);
		if (httpPost != null && httpPost.getURI() != null) {
			addSignature("POST", httpPost.getURI().toString(), params, authMode);
			String[][] paramNames = OAuthClient.splitParamNames(params);
			String[] oauthParamNames = paramNames[0];
			String[] queryParamNames = paramNames[1];
			result = OAuthClient.executeRequest(httpPost, params, oauthParamNames, queryParamNames, fileParams);
		}
		return result;
	}

	/**
	 * The five x_auth values go alongside the OAuth fields; pass the result to executeSigned,
	 * which adds the signature.
	 */
	public HashMap buildXAuthParams(String xAuthType, String username, String password) {
		HashMap httpParams = new HashMap();

		httpParams.put("x_auth_type", xAuthType);
		httpParams.put("x_auth_mode", "client_auth");
		httpParams.put("x_auth_username", username);
		httpParams.put("x_auth_password", password);
		httpParams.put("x_auth_passtype", "1");

		httpParams.put("oauth_consumer_key", OAuthClient.CONSUMER_KEY);
		httpParams.put("oauth_nonce", nonce());
		httpParams.put("oauth_signature_method", "HMAC-SHA1");
		httpParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis()/1000));
		httpParams.put("oauth_version", "1.0");
		
		return httpParams;
	}

    public void setAccessToken(String accessToken) {
    	if(AppConfig.logEnabled)
    		System.out.println("oauth token set: " + (accessToken == null ? "null" : "***"));
        this.accessToken = accessToken;
    }
    public String getTokenSecret() {
		return tokenSecret==null?"":tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	// 不声明受检异常而直接抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
