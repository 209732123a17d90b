/*
 * Adapts DnsResolver to OkHttp's Dns interface. lookup asks the resolver for address strings and
 * turns each one into an InetAddress, keeping the resolver's order. The resolver is built with
 * only a SystemDnsServer. After release clears it, every lookup fails with UnknownHostException.
 */
package com.rendara.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.dns.DnsResolver;
import app.dns.DnsServer;
import app.dns.SystemDnsServer;
import okhttp3.Dns;

/**
 * OkHttp's resolver: names go through DnsResolver (cache, the system resolver, then HTTP DNS).
 */
public final class MHttpDns implements Dns {
    private DnsResolver resolver;

    public MHttpDns(Context context) {
        resolver = new DnsResolver(new DnsServer[]{new SystemDnsServer()});
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            String[] ips = resolver.lookup(hostname);
            List<InetAddress> list = new ArrayList<>(ips.length);
            for (String ip : ips) {
                // For an IP literal, getByName parses the text without a further network lookup.
                list.add(InetAddress.getByName(ip));
            }
            return list;
        } catch (UnknownHostException e) {
            throw e;
        } catch (Exception e) {
            UnknownHostException ex = new UnknownHostException(hostname);
            ex.initCause(e);
            throw ex;
        }
    }

    public void release() {
        resolver = null;
    }
}
