/*
 * Stand-in for the maker's net.mycreon library, which no registry serves: the type of
 * LaunchActivity's userService field, which nothing reads.
 */
package net.mycreon.android.api.service;

public interface UserService {
}
