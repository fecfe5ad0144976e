/*
 * Unchecked exception type that declares no fields or constructors of its own.
 */
package com.telranex.services;

public class CapabilityDeniedException extends RuntimeException {
}
