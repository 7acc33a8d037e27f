/* Stand-in for ARCore's UnavailableException (com.google.ar:core, not served): AR cannot run. */
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
}
