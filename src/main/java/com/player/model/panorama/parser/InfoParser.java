/*
 * Single-method contract for filling a ProjectionInfo from a metadata string.
 */
package com.player.model.panorama.parser;

import com.player.model.panorama.ProjectionInfo;

public abstract interface InfoParser
{
  public abstract void parse(ProjectionInfo info, String infodata);
}
