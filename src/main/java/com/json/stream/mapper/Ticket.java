package com.json.stream.mapper;

import com.app.meta.model.PluginMeta;

/**
 * A licence ticket: the licence known only by its ticket identifier.
 */
public final class Ticket extends PluginMeta {
  private final String ticketId;

  private Ticket(String ticketId) {
    super(null);
    this.ticketId = ticketId;
  }

  public static Ticket fromString(String ticketId) {
    return new Ticket(ticketId);
  }

  public String getTicketId() {
    return ticketId;
  }

  @Override
  public String getText() {
    return ticketId;
  }
}
