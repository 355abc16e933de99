package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.servlet.WebAppUrl;

/** describes a policy for multipart forms actions */
public class MultipartFormPolicy {

  /**
   * the size threshold, in bytes, beyond which files are written directly to
   * disk, can be {@code null}, which allows to use a default the servlet
   * container determines
   */
  private Integer sizeThreshold = null;

  /**
   * Maximum allowed size of a multipart upload.
   */
  private Integer maxUploadSize = null;

  /** the url to navigate to from an action when the maximum upload size is exceeded */
  private WebAppUrl maxUploadSizeExceededUrl = null;

  /**
   * @return the size threshold, in bytes, beyond which files are written
   *         directly to disk, can be {@code null}, which allows to use a default
   *         the servlet container determines
   */
  public Integer getSizeThreshold() {
    // null means the servlet container's default threshold applies.
    return sizeThreshold;
  }

  /**
   * sets the size threshold, in bytes, beyond which files are written directly to disk, can be {@code null}, which allows
   * to use a default the servlet container determines
   */
  public void setSizeThreshold(Integer sizeThreshold) {
    // Passing null restores the container default.
    this.sizeThreshold = sizeThreshold;
  }

  /**
   * @return Maximum allowed size of a multipart upload.
   */
  public Integer getMaxUploadSize() {
    return maxUploadSize;
  }

  /**
   * sets the maximum allowed size of a multipart upload.
   */
  public void setMaxUploadSize(Integer maxUploadSize) {
    // Integer caps the value at Integer.MAX_VALUE, and null stays distinct from every limit, zero
    // included.
    this.maxUploadSize = maxUploadSize;
  }

  /**
   * @return the url an action should navigate to when the maximum upload size is exceeded 
   */
  public WebAppUrl getMaxUploadSizeExceededUrl() {
    return maxUploadSizeExceededUrl;
  }

  /** sets the url an action should navigate to when the maximum upload size is exceeded */
  public void setMaxUploadSizeExceededUrl(WebAppUrl maxUploadSizeExceededUrl) {
    // Set independently of maxUploadSize; setting one does not set the other.
    this.maxUploadSizeExceededUrl = maxUploadSizeExceededUrl;
  }
}
