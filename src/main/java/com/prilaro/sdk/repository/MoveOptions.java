package com.prilaro.sdk.repository;

/**
  * Defines a set of options valid for moving a resource.
  */

public class MoveOptions extends AbstractCopyMoveOptions{

}
