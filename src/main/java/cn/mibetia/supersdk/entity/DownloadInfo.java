/*
 * Carries a download's url, plus a name and size that are filled in after construction. Equality
 * and hash use the url only, so two infos with different names but one url are equal.
 */
package cn.mibetia.supersdk.entity;

/**
 * 下载信息：地址、文件名、大小；同一地址即同一下载
 */
public class DownloadInfo {
    private final String url;
    private String name;
    /**
     * Stays 0 until set. DownloadTask uses it only when the reply has no positive Content-Length.
     */
    private long size;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        String other = ((DownloadInfo) o).url;
        // Two infos with a null url are equal, which matches hashCode's 0.
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
