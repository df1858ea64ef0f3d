package com.app.core.plugin;

/**
 * A plug-in under licence: its product code and its name.
 */
public final class AppContext {
    private final String productCode;
    private final String productName;

    private AppContext(String productCode, String productName) {
        this.productCode = productCode;
        this.productName = productName;
    }

    /**
     * @param productCode the product code the plug-in's licences are issued for
     * @param key         call key of the caller's calling convention; not used
     * @param productName the name shown to the user
     */
    public static AppContext of(String productCode, long key, String productName) {
        return new AppContext(productCode, productName);
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String toString() {
        return productName;
    }
}
