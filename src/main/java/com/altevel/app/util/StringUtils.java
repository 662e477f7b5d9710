/*
 * Static text helpers: blank checks, e-mail validation, a Base64 decoder, hex escape encoding and
 * decoding, joining and splitting, HTML tag and entity cleanup, and reading bytes from streams,
 * files and class-path resources. isEmpty treats whitespace-only text as blank, and isNotEmpty,
 * areNotEmpty, areAllEmpty, replace, readFileToByte and isValidEmail all build on it. The HTML
 * helpers share one regex loop of appendReplacement then appendTail. removeAllHtmlTags chains
 * removeCssContent, tag stripping and processSpecialChar in that order. The fields hold pattern
 * text and the default separator, and no method changes them.
 */
package com.altevel.app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 字符串操作工具类
 */
public class StringUtils {

	/*********************************************************************
	 * 字符操作方法
	 */
	// 检查电子邮箱是否合法
	public static boolean isValidEmail(String email) {
		boolean isValid = false;
		if (StringUtils.isEmpty(email)) {
			return isValid;
		}
		try {
			Pattern regex = Pattern.compile("^[A-Za-z0-9](([_\\.\\+\\-]*[a-zA-Z0-9])*)@([A-Za-z0-9]+)(([\\.\\-]*[a-zA-Z0-9])*)\\.([A-Za-z]{2,})$");
			isValid = regex.matcher(email).matches();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isValid;
	}

	// 判断字符串是否为空
	public static boolean isEmpty(String src) {
		if (src == null) {
			return true;
		}
		int srcLen = src.length();
		if (srcLen == 0) {
			return true;
		}
		// A single non-whitespace character makes the text non-empty, so " \t" counts as empty.
		for (int i = 0; i < srcLen; i++) {
			if (!Character.isWhitespace(src.charAt(i))) {
				return false;
			}
		}
		return true;
	}

    /**
     * Base64解码
     * @param encodedStr
     * @return
     */
	public static byte[] decode(String encodedStr) {
		// IA maps each character code below 128 to its 6-bit value, and -1 marks a character the
		// loop skips. The table is rebuilt on every call.
		byte[] IA = new byte[128];
		IA[0] = -1;
		IA[1] = -1;
		IA[2] = -1;
		IA[3] = -1;
		IA[4] = -1;
		IA[5] = -1;
		IA[6] = -1;
		IA[7] = -1;
		IA[8] = -1;
		IA[9] = -1;
		IA[10] = -1;
		IA[11] = -1;
		IA[12] = -1;
		IA[13] = -1;
		IA[14] = -1;
		IA[15] = -1;
		IA[16] = -1;
		IA[17] = -1;
		IA[18] = -1;
		IA[19] = -1;
		IA[20] = -1;
		IA[21] = -1;
		IA[22] = -1;
		IA[23] = -1;
		IA[24] = -1;
		IA[25] = -1;
		IA[26] = -1;
		IA[27] = -1;
		IA[28] = -1;
		IA[29] = -1;
		IA[30] = -1;
		IA[31] = -1;
		IA[32] = -1;
		IA[33] = -1;
		IA[34] = -1;
		IA[35] = -1;
		IA[36] = -1;
		IA[37] = -1;
		IA[38] = -1;
		IA[39] = -1;
		IA[40] = -1;
		IA[41] = -1;
		IA[42] = -1;
		IA[43] = 62;
		IA[44] = -1;
		IA[45] = -1;
		IA[46] = -1;
		IA[47] = 63;
		IA[48] = 52;
		IA[49] = 53;
		IA[50] = 54;
		IA[51] = 55;
		IA[52] = 56;
		IA[53] = 57;
		IA[54] = 58;
		IA[55] = 59;
		IA[56] = 60;
		IA[57] = 61;
		IA[58] = -1;
		IA[59] = -1;
		IA[60] = -1;
		IA[61] = -1;
		IA[62] = -1;
		IA[63] = -1;
		IA[64] = -1;
		IA[66] = 1;
		IA[67] = 2;
		IA[68] = 3;
		IA[69] = 4;
		IA[70] = 5;
		IA[71] = 6;
		IA[72] = 7;
		IA[73] = 8;
		IA[74] = 9;
		IA[75] = 10;
		IA[76] = 11;
		IA[77] = 12;
		IA[78] = 13;
		IA[79] = 14;
		IA[80] = 15;
		IA[81] = 16;
		IA[82] = 17;
		IA[83] = 18;
		IA[84] = 19;
		IA[85] = 20;
		IA[86] = 21;
		IA[87] = 22;
		IA[88] = 23;
		IA[89] = 24;
		IA[90] = 25;
		IA[91] = -1;
		IA[92] = -1;
		IA[93] = -1;
		IA[94] = -1;
		IA[95] = -1;
		IA[96] = -1;
		IA[97] = 26;
		IA[98] = 27;
		IA[99] = 28;
		IA[100] = 29;
		IA[101] = 30;
		IA[102] = 31;
		IA[103] = 32;
		IA[104] = 33;
		IA[105] = 34;
		IA[106] = 35;
		IA[107] = 36;
		IA[108] = 37;
		IA[109] = 38;
		IA[110] = 39;
		IA[111] = 40;
		IA[112] = 41;
		IA[113] = 42;
		IA[114] = 43;
		IA[115] = 44;
		IA[116] = 45;
		IA[117] = 46;
		IA[118] = 47;
		IA[119] = 48;
		IA[120] = 49;
		IA[121] = 50;
		IA[122] = 51;
		IA[123] = -1;
		IA[124] = -1;
		IA[125] = -1;
		IA[126] = -1;
		IA[127] = -1;
		if (encodedStr == null) {
			return null;
		}
		byte[] encodedBytes = null;
		try {
			// Decoding works on the UTF-8 bytes, and each byte is used directly as an index into
			// IA.
			encodedBytes = encodedStr.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int savedStrLen = encodedBytes.length;
		ByteArrayOutputStream saveOut = new ByteArrayOutputStream(savedStrLen);
		int iSrcCount = 0;
		// Each pass collects four 6-bit values b1 to b4, skipping -1 entries before each one, and
		// writes up to three bytes. A group cut short by the end of input keeps only the bytes
		// already completed.
		while (iSrcCount < savedStrLen) {
			// 每组4个有效字符解码为3个字节，中间的无效字符被跳过
			int ndx;
			byte b1;
			while (true) {
				ndx = iSrcCount + 1;
				b1 = IA[encodedBytes[iSrcCount]];
				if (ndx >= savedStrLen || b1 != -1) {
					break;
				}
				iSrcCount = ndx;
			}
			// Only skipped characters remained, or one last character that makes no byte, so decoding
			// stops with the bytes written so far.
			if (b1 == -1 || ndx >= savedStrLen) {
				break;
			}
			int ndx2;
			byte b2;
			while (true) {
				ndx2 = ndx + 1;
				b2 = IA[encodedBytes[ndx]];
				if (ndx2 >= savedStrLen || b2 != -1) {
					break;
				}
				ndx = ndx2;
			}
			if (b2 == -1) {
				break;
			}
			// With b1=19, b2=22, b3=5 and b4=46, the three writes give 19<<2|(22&0x30)>>>4 = 77,
			// then (22&0xF)<<4|(5&0x3C)>>>2 = 97, then (5&3)<<6|46 = 110.
			saveOut.write(b1 << 2 | (b2 & 0x30) >>> 4);
			// Input without '=' padding may end here, after two characters of the group.
			if (ndx2 >= savedStrLen) {
				break;
			}
			int ndx3;
			byte b3;
			// Padding is checked only in the third and fourth slots, before the table lookup.
			// Reaching it returns every byte written so far, including the ones from this partial
			// group.
			while (true) {
				ndx3 = ndx2 + 1;
				byte b0 = encodedBytes[ndx2];
				// 遇到'='填充符时结束
				if (b0 == 61) {
					return saveOut.toByteArray();
				}
				b3 = IA[b0];
				if (ndx3 >= savedStrLen || b3 != -1) {
					break;
				}
				ndx2 = ndx3;
			}
			if (b3 == -1) {
				break;
			}
			saveOut.write((b2 & 0xf) << 4 | (b3 & 0x3c) >>> 2);
			// Or here, after three.
			if (ndx3 >= savedStrLen) {
				break;
			}
			byte b4;
			while (true) {
				iSrcCount = ndx3 + 1;
				byte b0 = encodedBytes[ndx3];
				if (b0 == 61) {
					return saveOut.toByteArray();
				}
				b4 = IA[b0];
				if (iSrcCount >= savedStrLen || b4 != -1) {
					break;
				}
				ndx3 = iSrcCount;
			}
			if (b4 == -1) {
				break;
			}
			saveOut.write(b4 | (b3 & 3) << 6);
		}
		return saveOut.toByteArray();
	}
	
	// Base64加密后解码为字符串
	public static String decodeToString(String encodedStr) {
		// The decoded bytes are read back as UTF-8, and "" is returned only when that charset
		// lookup fails.
		String decodedStr = "";
		byte bArr[] = decode(encodedStr);
		try {
			decodedStr = new String(bArr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodedStr;
	}

	// Unicode解码
	@SuppressWarnings("unused")
	public static String decodeUnicode(String dataStr) {
		// dataStr must begin with a backslash-u marker. Each piece runs from two characters past
		// start up to the next marker and is parsed as hex, so pieces may differ in width:
		// backslash-u 41 followed by backslash-u 0062 gives "Ab".
		int start = 0;
		int end = 0;
		final StringBuffer buffer = new StringBuffer();
		while (start > -1) {
			end = dataStr.indexOf("\\u", start + 2);
			String charStr = "";
			if (end == -1) {
				charStr = dataStr.substring(start + 2, dataStr.length());
			} else {
				charStr = dataStr.substring(start + 2, end);
			}
			// 16进制parse整形字符串。
			char letter = ' ';
			// A piece that is not hex, including an empty one, throws NumberFormatException.
			letter = (char) Integer.parseInt(charStr, 16);
			buffer.append(new Character(letter).toString());
			start = end;
		}
		return buffer.toString();
	}

	/**
	 * 格式化字符串
	 * @param split 字符串之间的间隔
	 * @param args 字符串参数
	 * @return 参数之间使用split分割的字符串
	 */
	public static String formatStr(String split, String... args) {
		StringBuffer sb = new StringBuffer("");
		// Every element except the last is followed by split, and the last is appended alone. So
		// ("-", "a", "b") gives "a-b", and no args gives "".
		for (int i = 0; i < args.length - 1; i++) {
			sb.append(args[i]).append(split);
		}
		if (args.length > 0) {
			sb.append(args[args.length - 1]);
		}
		return sb.toString();
	}
	
	/**
	 * 格式化字符串（";"作为分隔符）
	 * @param args
	 * @return
	 */
	public static String formatStr(String... args) {
		return formatStr(identifyStr, args);
	}

	// 获取字符串中指定属性的值
	public static List<String> getAttrValueList(String source, String attr) {
		final List<String> attrList = new ArrayList<String>();
		// Matching runs on the lowercased text, so attr must be lowercase; the values are cut from
		// the source and keep their case.
		final String lowerSource = source.toLowerCase();
		// Adding the quote means only quoted values match. For attr "src", the text <img
		// SRC="A.png"> yields "A.png", and data-src="x" also matches.
		attr = attr + "=\"";
		final int lowerLen = attr.length();
		int start = 0;
		int end = 0;
		while (true) {
			start = lowerSource.indexOf(attr, end);
			if (start == -1) {
				break;
			}
			end = lowerSource.indexOf("\"", start + lowerLen);
			final String tmpSrc = source.substring(start + lowerLen, end);
			attrList.add(tmpSrc);
			// Stepping past the closing quote makes the next search start after this value.
			end += 1;
		}
		return attrList;
	}

	// 获取字符串中所有src属性的值
	public static List<String> getImgSrcList(String content) {
		// Unlike getImgSrcListViaRegExp, this takes every src=" in the text, inside img tags or
		// not, in document order.
		return StringUtils.getAttrValueList(content, "src");
	}

	// 获取img标签，获取正则表达式形式的src地址
	public static List<String> getImgSrcListViaRegExp(String objString) {
		// 正则表达式过滤img标签
		final String img = "(?i)<img[^>]*>";
		final Pattern p_image = Pattern.compile(img);
		// 存放图片地址的List
		final List<String> picList = new ArrayList<String>();
		// 查找Html中的图片标签img
		final Matcher imgMatcher = p_image.matcher(objString);
		boolean result = imgMatcher.find();
		// 解析出img并过滤
		while (result) {
			// Only the first double-quoted src in each img tag is taken; a tag with no such
			// attribute adds nothing.
			String tmp = imgMatcher.group();
			// 匹配出src
			final String ima = "(?i)src=\"[^\"]*\"";
			final Pattern p = Pattern.compile(ima);
			final Matcher matcher = p.matcher(tmp);
			if (matcher.find()) {
				tmp = matcher.group();
				// Drops the src=" prefix, whatever its case; the URL keeps its own.
				tmp = tmp.substring("src=\"".length());
				// This strips the closing quote; the pattern allows no quote inside the value, so
				// nothing else is lost.
				tmp = tmp.replace("\"", "");
				picList.add(tmp);
			}
			result = imgMatcher.find();
		}
		return picList;
	}

	// 获取字符流
	public static InputStream getResourceAsStream(String resource) throws IOException {
		InputStream in = null;
		// The class's own loader is tried first, then the system loader, and a resource neither
		// one finds becomes an IOException instead of a null return.
		final ClassLoader cl = StringUtils.class.getClassLoader();
		if (cl != null) {
			in = cl.getResourceAsStream(resource);
		}
		if (in == null) {
			in = ClassLoader.getSystemResourceAsStream(resource);
		}
		if (in == null) {
			throw new IOException("Could not find resource " + resource);
		}
		return in;
	}

	// 判断是否为为GET请求
	public static boolean isGET(String method) {
		// equalsIgnoreCase lets "get" match and returns false for null.
		return "GET".equalsIgnoreCase(method);
	}

	// 判断是否为为POST请求
	public static boolean isPOST(String method) {
		return "POST".equalsIgnoreCase(method);
	}

	// 检查列表是否为空
	public static boolean isListEmpty(List list) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}

	// 判断字符串是否为非空
	public static boolean isNotEmpty(String src) {
		return !isEmpty(src);
	}

	// 将字符串中的字符转换为Unicode编码
	public static String chinaToUnicode(String br) {
		String result = "";
		for (int i = 0; i < br.length(); i++) {
			final char c = br.charAt(i);
			// Each char is written in hex without zero padding, so 'A' becomes backslash-u 41.
			// decodeUnicode can still read it because it splits on markers, not fixed widths.
			result = result + "\\u" + Integer.toHexString(c);
		}
		return result;
	}

	/*********************************************************************
	 * 文件读取相关方法
	 */
	public static String removeCssContent(String source) {
		// Removes each style block, from its opening tag to the nearest closing style tag, in any
		// letter case. The empty replacements plus appendTail copy everything else unchanged.
		Pattern pattern = Pattern.compile(STYLE_TAG, Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(source);
	    StringBuffer removeCssString = new StringBuffer();
	    while (matcher.find()) {
	    	matcher.appendReplacement(removeCssString, "");
	    }
	    matcher.appendTail(removeCssString);
	    return removeCssString.toString();
	}
	
	/**
	 * InputStream to byte
	 * @param stream
	 * @return
	 * @throws IOException
	 */
	public static byte[] InputStreamToByte(InputStream stream)  
	        throws IOException{
	    int c;  
	    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();  
	    // Reads one byte per call until end of stream. The caller keeps the stream and closes it;
	    // only the buffer is closed here.
	    while ((c = stream.read()) != -1) {  
	        bytestream.write(c);  
	    }  
	    byte[] b = bytestream.toByteArray();  
	    bytestream.close();
	    return b;
	}  
	
	// 获取字节信息到String中，使用utf-8编码
	public static String byteToString(byte[] bytes) throws IOException {
		return byteToString(bytes, "utf-8");
	}

	// 获取字节信息到String中
	public static String byteToString(byte[] bytes, String encode) throws IOException {
		String str = null;
		try {
			str = new String(bytes, encode);
		} catch (UnsupportedEncodingException e) {
			// Only the message of the charset error is carried into the IOException.
			throw new IOException(e.getMessage());
		}
		return str;
	}

	// 返回文件对应地址的字节信息
	public static byte[] readFileToByte(String filename) throws IOException {
		// A blank name throws NullPointerException before the file is touched.
		if (isEmpty(filename)) {
			throw new NullPointerException("File name is empty!");
		}
		File file = new File(filename);
		long len = file.length();
		// The length is cast to int, so the whole file must fit in one array.
		byte[] bytes = new byte[(int) len];
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				file));
		// A single read must fill the array. Getting fewer bytes than the file length raises
		// IOException instead of reading again.
		int r = bis.read(bytes);
		if (r != len) {
			throw new IOException("Read file " + filename + " faild!");
		}
		bis.close();
		return bytes;
	}

	/*********************************************************************
	 * 正则表达式相关方法
	 */
	// removePartialHtmlTags中保留的HTML标签
	private static final String EXCLUDE_TAGS = "a href|big|blockquote|br|cite|dfn|div|em|font|h1|h2|h3|h4|h5|h6|img src|small|strong|sub|sup";
	// formatStr的默认分隔符
	private static final String identifyStr = ";";

	/**
	 * The lazy match of any characters ends each match at the nearest closing tag, so two style
	 * blocks with text between them are removed separately and the text between them survives.
	 */
	private static String STYLE_TAG = "<style[^>]*?>[\\s\\S]*?<\\/style>";

	/**
	 * 从源字符串中去除所有非空的args字符串
	 * @param args
	 * @return
	 */
	public static String replace(String src, String... args) {
		// If every arg is null or blank, src is returned as it is, even when src is null.
		if (areAllEmpty(args)) {
			return src;
		}
		String tmpStr = src;
		// Args are removed one after another, so later ones see earlier results: replace("abc",
		// "b", "ac") first gives "ac" and then "".
		for (String arg : args) {
			if (isNotEmpty(arg)) {
				tmpStr = tmpStr.replace(arg, "");
			}
		}
		return tmpStr;
	}
	
	// 判断所有字符串是否非空
	public static boolean areNotEmpty(String... strs) {
		// A null or empty array counts as not all non-empty here, yet areAllEmpty treats it as all
		// empty.
		if ((strs == null) || (strs.length == 0)) {
			return false;
		}
		boolean result = true;
		for (String sstr : strs) {
			result = result && !isEmpty(sstr);
			if (!result)
				break;
		}
		return result;
	}

	// 判断所有字符串是否为空
	public static boolean areAllEmpty(String... strs) {
		if ((strs == null) || (strs.length == 0)) {
			return true;
		}
		boolean result = true;
		for (String sstr : strs) {
			result = result && isEmpty(sstr);
			if (!result)
				break;
		}
		return result;
	}
	
	// 替换常规字符串中的特殊字符
	public static String processSpecialChar(String content) {  
        // The entity strings contain no regex metacharacters, so replaceAll matches them
        // literally, and &#xD; is dropped outright.
        String regex = "&quot;";  
        content = content.replaceAll(regex, "\"");  
        regex = "&#xD;";  
        content = content.replaceAll(regex, "");  
        regex = "&lt;";  
        content = content.replaceAll(regex, "<");  
        regex = "&gt;";  
        content = content.replaceAll(regex, ">");  
        regex = "&nbsp;";  
        content = content.replaceAll(regex, " ");  
        // &amp; is decoded last so "&amp;lt;" ends as "&lt;" rather than "<".
        regex = "&amp;";  
        content = content.replaceAll(regex, "&");  
        return content;  
    }  
	
	// 去除所有HTML标签
	public static String removeAllHtmlTags(String content) {
		// Style blocks are removed first so their CSS text is not left behind once the surrounding
		// tags are stripped. Entities are decoded last, so an escaped &lt;b&gt; survives as the
		// text <b> instead of being removed as a tag.
		content = removeCssContent(content);
		Pattern hyperExp = Pattern.compile("<([^>]*)>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = hyperExp.matcher(content);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, "");
		}
		matcher.appendTail(result);

	    return processSpecialChar(result.toString());
	}

	// 去除部分HTML标签
	public static String removePartialHtmlTags(String content) {
		final StringBuffer expStr = new StringBuffer();
		// The negative lookahead is a prefix test on the text right after < or </. <em> and <h1>
		// stay, while </a> goes because "a>" does not begin with "a href". Any tag whose name
		// merely begins with a listed word also stays.
		expStr.append("(</?(?!").append(EXCLUDE_TAGS).append(")[^>]*)/?>");
		Pattern hyperExp = Pattern.compile(expStr.toString(),
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = hyperExp.matcher(content);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, "");
		}
		matcher.appendTail(result);
		return result.toString();
	}

	// 将HTML标签转化为换行符
	public static String replaceHtmlTags(String content) {
		// Opening and closing br and p tags become CRLF, and so does any tag whose name starts
		// with br or p, such as <pre>.
		Pattern hyperExp = Pattern.compile("(</?(br|p)[^>]*)/?>",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = hyperExp.matcher(content);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, "\r\n");
		}
		matcher.appendTail(result);
		String strResult = result.toString();

		// One pass halves each pair, so three CRLFs in a row end up as two, not one.
		strResult = strResult.replaceAll("\r\n\r\n", "\r\n");
		return strResult;
	}

	// 去除RN/RN,xx换行
	public static String replaceRNMore(String content) {
		// A run of whitespace or CRLFs that ends in CRLF collapses to a single CRLF, so "a\r\n
		// \r\n\r\nb" becomes "a\r\nb". A lone CRLF is left as it is.
		Pattern hyperExp = Pattern.compile("(\r\n|\\s)+\r\n", Pattern.CASE_INSENSITIVE);
		Matcher matcher = hyperExp.matcher(content);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(result, "\r\n");
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * 自定义字符串分割方法
	 * 
	 * @param str
	 *            需要分割的源字符串
	 * @param delimiter
	 *            分隔符
	 * @return 分割后的字符串数组
	 */
	public static String[] split(String str, String delimiter) {
		if (str == null) {
			return null;
		}
		final int len = str.length();
		if (len == 0) {
			// An empty string gives a one-element array holding it, not an empty array.
			return new String[] { str };
		}

		if ((delimiter == null) || (delimiter.length() == 0)) {
			return new String[] { str };
		}
		final int dlen = delimiter.length();

		int i = 0;
		int start = 0;
		int end = 0;

		int count = 0;

		// 首先检测字符串中有几个分隔符
		i = 0;
		// The first pass only counts non-overlapping delimiters so the array can be sized exactly.
		// The second pass steps by dlen in the same way, so it fills exactly count + 1 slots.
		for (;;) {
			end = str.indexOf(delimiter, i);
			if (end == -1) {
				break;
			}
			count++;
			i = end + dlen;
		}

		// 创建字符串数组
		final String[] list = new String[count + 1];

		start = 0;
		end = 0;
		int slot = 0;
		for (;;) {
			end = str.indexOf(delimiter, start);
			if (end == -1) {
				break;
			}

			list[slot++] = str.substring(start, end);
			start = end + dlen;
		}

		// The text after the last delimiter is stored too, so "a;;b" split on ";" gives "a", "",
		// "b", and a trailing delimiter leaves a final "".
		list[slot++] = str.substring(start, len);
		return list;
	}

	// 自定义字符串分割方法
	@Deprecated
	public static String[] splitString(String str, char fh) {
		if (str != null) {
			String[] result = null;
			int n = 0;
			int infirst = 0;
			Vector splitvector = new Vector();
			while (n < str.length()) {
				// Empty pieces are kept, as in split: "a,,b" split on ',' gives "a", "", "b". A
				// null str returns null.
				if (str.toCharArray()[n] == fh) {
					splitvector.addElement(str.substring(infirst, n));
					infirst = n + 1;
				}
				n++;
			}
			splitvector.addElement(str.substring(infirst, str.length()));
			result = new String[splitvector.size()];
			splitvector.copyInto(result);
			return result;
		} else {
			return null;
		}
	}
	
	/*********************************************************************
	 * 主函数
	 */
	public static void main(String[] args) {
		// The sample holds CRLFs separated by spaces and no tags, so only the pair collapse in
		// replaceHtmlTags changes it, and the spaces between breaks remain.
		String content = "款美味尽在十六铺。\r\n \r\n\r\n \r\n\r\n \r\n\r\n \r\n\r\n 水电费拉萨的房间里";
		replaceHtmlTags(content);
	}

}
