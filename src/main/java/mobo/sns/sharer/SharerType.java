package mobo.sns.sharer;

/**
 * The networks a message can be shared to: Sina and Tencent weibo, WeChat chat and timeline
 * (PY), Renren and NetEase (WY).
 */
public enum SharerType {
	SHARER_SINA, SHARER_TENC, SHARER_WX, SHARER_WX_PY, SHARER_RRW, SHARER_WY
}
