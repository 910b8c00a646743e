/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

public class NegativeFeedback {
}
