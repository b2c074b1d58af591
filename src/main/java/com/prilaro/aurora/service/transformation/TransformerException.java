package com.prilaro.aurora.service.transformation;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Failure of a Transformer moving or reading content.
 */
public class TransformerException extends AuroraException {
}
