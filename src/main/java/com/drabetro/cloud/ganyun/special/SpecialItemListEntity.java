/*
 * Serializable model of a special's top response, filled through its setters and read by
 * GanYunNewsSpecialFragment. type picks the tag-grid layout (1) or the dated list (2), list holds
 * the tags whose news pages are fetched separately, and topArea describes the header media.
 * Accessor names do not always match field names, e.g. getToparea reads topArea and getQtime reads
 * qTime.
 */
package com.drabetro.cloud.ganyun.special;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class SpecialItemListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private String title, thumb, link, desc, version, themeColor; 
    /**
     * Copied into the slide entity when the top area is a carousel.
     */
    private float qTime;  
    private int total;
    /**
     * When this is null or empty and topArea is null, the fragment shows its empty view.
     */
    private List<TagListEntity> list;
    private Toparea topArea;
    private String contentId;
	private String statUrl;

    public String getContentid() { 
		return contentId;
	}

	public void setContentid(String contentid) {
		this.contentId = contentid;
	}

	public String getThumb() { 
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getThemecolor() {
        return themeColor;
    }

    public void setThemecolor(String themeColor) {
        this.themeColor = themeColor;
    }

    public Toparea getToparea() {
        return topArea;
    }

    public void setToparea(Toparea toparea) {
        this.topArea = toparea;
    }

    public List<TagListEntity> getList() {
        return list;
    }

    public void setList(List<TagListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getQtime() {
        return qTime;
    }

    public void setQtime(float qtime) {
        this.qTime = qtime;
    }
    
    /**
     * Header media of the special. Being an inner class, an instance can only exist with an
     * enclosing SpecialItemListEntity, and serializing it also serializes that enclosing object.
     */
    public class Toparea implements Serializable {
        private static final long serialVersionUID = 1L;

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        /**
         * The fragment reads thumb for type 1, thumbs and thumbsTotal for the carousel of type 2,
         * and stream as the video path for type 3.
         */
        private int topType;
        private String stream, contentId, title, created, thumb, url;
        /**
         * contentId above is the id reported with the read time when the fragment is destroyed.
         */
        private int thumbsTotal, appId, pv;
        private List<NewItem> thumbs;

        public int getToptype() {
            return topType;
        }

        public void setToptype(int toptype) {
            this.topType = toptype;
        }

        public String getContentid() {
            return contentId;
        }

        public void setContentid(String contentid) {
            this.contentId = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAppid() {
            return appId;
        }

        public void setAppid(int appid) {
            this.appId = appid;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public List<NewItem> getThumbs() {
            return thumbs;
        }

        public void setThumbs(List<NewItem> thumbs) {
            this.thumbs = thumbs;
        }

        public int getThumbstotal() {
            return thumbsTotal;
        }

        public void setThumbstotal(int thumbstotal) {
            this.thumbsTotal = thumbstotal;
        }
    }

	public String getStat_url() {
		return statUrl;
	}

	public void setStat_url(String stat_url) {
		this.statUrl = stat_url;
	}
    
}
