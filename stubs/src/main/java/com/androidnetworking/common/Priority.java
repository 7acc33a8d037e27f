/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: the
 * priorities a request can be given. This stand-in runs requests in the order they come, whatever
 * their priority.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
