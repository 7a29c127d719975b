package com.tellelix.entity.result;

/**
 * A real-name check result.
 */
public class MidRealNameResult extends MidResult {
}
