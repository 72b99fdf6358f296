/*
 * Plain holder for a news item's fields, set by callers. The detail screen reads title, date,
 * source and data, rendering data as markup; pictureUrl, id and contentUrl are only stored.
 */
package hc.android.bdtgapp.info;

/**
 * 行业资讯详情
 */
public class IndustyNewsInfo {
	private String title;
	private String pictureUrl;
	private String id;
	private String contentUrl;
	private String date;
	private String source;
	private String data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
