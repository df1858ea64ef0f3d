package com.x.notify;

// The addresses the licence dialogs open: a product's page or the default one, each with an alternate.
public interface HelpLinks {
    String getProductUrl(String productCode);

    String getDefaultUrl();

    String getAlternateProductUrl(String productCode);

    String getAlternateDefaultUrl();
}
