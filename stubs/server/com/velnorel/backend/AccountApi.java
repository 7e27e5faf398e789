// Backend stand-in: regions, log in and accounts.
package com.velnorel.backend;

final class AccountApi {

    private AccountApi() {
    }

    static void register() {
    }
}
