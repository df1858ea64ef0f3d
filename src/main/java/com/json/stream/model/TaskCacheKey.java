package com.json.stream.model;

import com.x.notify.HelpLinks;

/**
 * The store pages a task's licence dialogs open. The store's address is the system property
 * {@value #STORE_URL_PROPERTY}; a product's page is {@code <address>/<product code>}, its subscription page
 * {@code <address>/<product code>/subscribe}. The default pages are those of the task's own product.
 * Without the property there are no pages (null).
 */
public final class TaskCacheKey implements HelpLinks {
  public static final String STORE_URL_PROPERTY = "licensing.store.url";

  private final String productCode;

  /**
   * @param productCode the task's own product
   * @param key         call key of the caller's calling convention; not used
   */
  public TaskCacheKey(String productCode, long key) {
    this.productCode = productCode;
  }

  @Override
  public String getProductUrl(String productCode) {
    String address = System.getProperty(STORE_URL_PROPERTY);
    return address == null ? null : address + "/" + productCode;
  }

  @Override
  public String getDefaultUrl() {
    return getProductUrl(productCode);
  }

  @Override
  public String getAlternateProductUrl(String productCode) {
    String page = getProductUrl(productCode);
    return page == null ? null : page + "/subscribe";
  }

  @Override
  public String getAlternateDefaultUrl() {
    return getAlternateProductUrl(productCode);
  }
}
