/*
 * Resolves a host into a DnsResult that holds the first non-loopback socket address and a pair of
 * lists: the chosen IPv4 and IPv6 addresses, and every address the lookup returned.
 * resolveWithTimeout runs the work on a single-thread executor made for that call and bounds it by
 * the caller's timeout. When dual-stack racing is off, it wraps the host and port directly and
 * leaves the pair null. The two address-family checks parse or look up a string and report its
 * type.
 */
package com.netease.nimlib.v2.network.dns;

import android.util.Pair;

import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.CollectionUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QuickConnectUtils {

    /**
     * Returns null on a timeout or on any other failure of the task, so callers must handle a null
     * result.
     */
    public static DnsResult resolveWithTimeout(final String host, final int port, long timeout, TimeUnit unit) {
        ExecutorService resolverService = Executors.newSingleThreadExecutor();
        Future<DnsResult> future = resolverService.submit(new Callable<DnsResult>() {
            @Override
            public DnsResult call() throws InterruptedException {
                // The InetSocketAddress constructor itself tries to resolve the host, so the
                // non-racing branch is also bounded by the timeout.
                return ABTestConfigHelper.isDualStackRacingEnabled() ? resolveAddress(host, port) : new DnsResult(new InetSocketAddress(host, port), null);
            }
        });

        DnsResult result;
        try {
            result = future.get(timeout, unit);
        } catch (TimeoutException timeoutException) {
            Logger.d("QuickConnectUtils", "DNS resolution timed out, trying to cancel task...");
            // cancel(true) interrupts the worker thread before null is returned.
            future.cancel(true);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including success, so each call creates and then stops its own
            // thread.
            resolverService.shutdownNow();
        }

        return result;
    }

    // Resolves the host and picks one random IPv4 and one random IPv6 address (loopback skipped).
    public static DnsResult resolveAddress(String host, int port) {
        // resolvedAddress ends with at most two entries, IPv4 before IPv6. originalAddress keeps
        // every returned address, loopback included, in lookup order.
        List<String> resolvedAddress = new ArrayList<>();
        List<String> originalAddress = new ArrayList<>();
        // The pair is built before the lookup and filled in place, so after an exception it still
        // holds whatever was added before the failure.
        Pair<List<String>, List<String>> resolvedDualStackAddress = new Pair<>(resolvedAddress, originalAddress);
        if (host != null && !host.isEmpty()) {
            InetSocketAddress resolvedFirstAddress = null;

            try {
                InetAddress[] inetAddresses = InetAddress.getAllByName(host);
                Logger.d("QuickConnectUtils", "resolveAddress " + host + ": " + CollectionUtils.format(Arrays.asList(inetAddresses)));
                List<String> ipv4Addresses = new ArrayList<>();
                List<String> ipv6Addresses = new ArrayList<>();

                for (InetAddress inetAddress : inetAddresses) {
                    originalAddress.add(inetAddress.getHostAddress());
                    if (!inetAddress.isLoopbackAddress()) {
                        if (resolvedFirstAddress == null) {
                            resolvedFirstAddress = new InetSocketAddress(inetAddress.getHostAddress(), port);
                        }

                        if (inetAddress instanceof Inet6Address) {
                            ipv6Addresses.add(inetAddress.getHostAddress());
                        } else if (inetAddress instanceof Inet4Address) {
                            ipv4Addresses.add(inetAddress.getHostAddress());
                        } else {
                            Logger.e("QuickConnectUtils", "resolveAddress skip: " + inetAddress);
                        }
                    }
                }

                if (!ipv4Addresses.isEmpty()) {
                    // The random index is in [0, size), so with a single candidate that one is
                    // always picked.
                    resolvedAddress.add(ipv4Addresses.get(new Random().nextInt(ipv4Addresses.size())));
                }

                if (!ipv6Addresses.isEmpty()) {
                    resolvedAddress.add(ipv6Addresses.get(new Random().nextInt(ipv6Addresses.size())));
                }
            } catch (Exception e) {
                Logger.e("QuickConnectUtils", "resolveAddress " + host + " Exception: " + e, e);
            }

            // The first address stays null if every address was loopback or the lookup threw
            // before reaching one.
            return new DnsResult(resolvedFirstAddress, resolvedDualStackAddress);
        } else {
            // A null or empty host skips the lookup and returns a null first address with both
            // lists empty.
            return new DnsResult(null, resolvedDualStackAddress);
        }
    }

    /**
     * An IP literal is parsed without a lookup. A hostname is resolved, and only the first
     * returned address is tested. Any failure yields false.
     */
    public static boolean isIpV4Ip(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet4Address;
        } catch (Exception e) {
            Logger.e("QuickConnectUtils", "isIpV4Ip " + host, e);
            return false;
        }
    }

    public static boolean isIpV6Ip(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            Logger.e("QuickConnectUtils", "isIpV6Ip " + host, e);
            return false;
        }
    }

    /**
     * Either field may be null. The constructor stores the given pair and lists by reference: the
     * first list holds the chosen addresses, the second holds all addresses.
     */
    public static class DnsResult {
        private final InetSocketAddress resolvedFirstAddress;
        private final Pair<List<String>, List<String>> resolvedDualStackAddress;

        public DnsResult(InetSocketAddress resolvedFirstAddress, Pair<List<String>, List<String>> resolvedDualStackAddress) {
            this.resolvedFirstAddress = resolvedFirstAddress;
            this.resolvedDualStackAddress = resolvedDualStackAddress;
        }

        public InetSocketAddress getResolvedFirstAddress() {
            return this.resolvedFirstAddress;
        }

        public Pair<List<String>, List<String>> getResolvedDualStackAddress() {
            return this.resolvedDualStackAddress;
        }

        @Override
        public String toString() {
            return "DnsResult{" +
                    "resolvedFirstAddress=" + this.resolvedFirstAddress +
                    ", resolvedDualStackAddress=" + this.resolvedDualStackAddress +
                    '}';
        }
    }
}
