/* Stand-in for the NetEase Weibo SDK's post result (outside SDK, not served by any registry): the text
 * and picture that were posted. */
package c.a;

public class c_2 {
	public final String text;
	public final String imagePath;

	public c_2(String text, String imagePath) {
		this.text = text;
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		return text + (imagePath == null ? "" : " [" + imagePath + "]");
	}
}
