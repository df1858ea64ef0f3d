package com.json.stream.mapper;

import com.app.meta.model.PluginMeta;
import com.jetbrains.ls.responses.EncodedAsset;

import java.util.Date;

/**
 * A licence issued to a company for a product: its identifier, its encoded asset and its period.
 */
public class LicenseData extends PluginMeta {
  private final String id;
  private final String company;
  private final EncodedAsset asset;

  LicenseData(String id, String company, Date endDate, EncodedAsset asset) {
    super(endDate);
    this.id = id;
    this.company = company;
    this.asset = asset;
  }

  public String getId() {
    return id;
  }

  public String getCompany() {
    return company;
  }

  public EncodedAsset getAsset() {
    return asset;
  }

  @Override
  public String getText() {
    return id;
  }

  /** A licence without an end date. */
  @Override
  public boolean isPerpetual() {
    return getEndDate() == null;
  }
}
