/* Stand-in for ARCore's UnavailableArcoreNotInstalledException (com.google.ar:core, not served). */
package com.google.ar.core.exceptions;

public class UnavailableArcoreNotInstalledException extends UnavailableException {
}
