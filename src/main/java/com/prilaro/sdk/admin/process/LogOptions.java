package com.prilaro.sdk.admin.process;

import java.io.Serializable;

/**
 * Options for retrieving process logs.
 */
public class LogOptions 
	implements Serializable
{

	//*******************************************************************
  // Static Data Members
	//*******************************************************************
	static final long serialVersionUID = -8661305770512283091L;
}
