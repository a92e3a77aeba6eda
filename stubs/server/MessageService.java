/** Stand-in for the bank's server: push subscriptions and alerts, secure mail, complaints, tutorials, country switch. */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PushNotificationService (subscription of the device, alert types per account), SecureMailService
 * (inbox, sent items, new mail), CustomerComplaint (also before login), MobileTutorialService and
 * SwitchCountry.
 */
final class MessageService {
    private final BankServer server;
    private final Bank bank;
    private final List<Map<String, Object>> anonymousComplaints = new ArrayList<Map<String, Object>>();
    private int nextMail = 100;

    MessageService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on("PushNotificationService", this::push);
        server.on("SecureMailService", this::mail);
        server.on("CustomerComplaint", this::complaint);
        server.on("MobileTutorialService", this::tutorials);
        server.on("SwitchCountry", this::switchCountry);
    }

    // ---------------------------------------------------------------------------------------------

    private Object push(Req r) {
        Bank.Customer c = r.customer();
        Bank.Device d = c.device(r.first("DeviceKey", "deviceKey"));
        if (d == null) {
            d = r.session.device;
        }
        if (d == null) {
            throw new Req.Refused("This device is not registered.");
        }
        if (r.is("subscribeAll")) {
            String key = r.need("DevicePushKey", "push key");
            if ("true".equals(bank.setting("singleDevicePushOnly"))) {
                for (Bank.Device x : c.devices) {
                    x.pushKey = null;
                }
            }
            d.pushKey = key;
            c.pushSubscribed = true;
            r.put("Certificate", certificate(d));
            return r.ok("Push notifications are now enabled on this device.");
        } else if (r.is("unsubscribeAll")) {
            d.pushKey = null;
            c.pushSubscribed = false;
            for (Bank.Device x : c.devices) {
                c.pushSubscribed |= x.pushKey != null;
            }
            r.put("Certificate", "");
            return r.ok("Push notifications are now disabled on this device.");
        } else if (r.is("getEventTypes")) {
            Map<String, Object> byAccount = new LinkedHashMap<String, Object>();
            Map<String, Object> accounts = new LinkedHashMap<String, Object>();
            for (Bank.Account a : c.accounts) {
                if (!a.active) {
                    continue;
                }
                accounts.put(String.valueOf(a.id), a.number);
                Map<String, Double> subscribed = c.alerts.get(String.valueOf(a.id));
                List<Object> events = new ArrayList<Object>();
                for (Object o : bank.settingList("pushEventTypes")) {
                    Map<String, Object> t = Bank.Seed.map(o);
                    String type = Bank.Seed.text(t.get("eventType"));
                    Map<String, Object> e = new LinkedHashMap<String, Object>();
                    e.put("eventType", type);
                    e.put("description", Bank.Seed.text(t.get("description")));
                    e.put("isPushNotificationEnabled", "TRUE");
                    e.put("isPushNotificationSubscribed", subscribed != null && subscribed.containsKey(type) ? "TRUE" : "FALSE");
                    e.put("isEditingDisabled", Bank.Seed.flag(t.get("editingDisabled")) ? "TRUE" : "FALSE");
                    e.put("isAmountFieldRequired", Bank.Seed.flag(t.get("amountRequired")) ? "TRUE" : "FALSE");
                    double amount = subscribed != null && subscribed.containsKey(type) ? subscribed.get(type) : Bank.Seed.number(t.get("amount"));
                    e.put("amount", String.valueOf(amount));
                    events.add(e);
                }
                byAccount.put(String.valueOf(a.id), events);
            }
            r.put("eventTypeMap", byAccount);
            r.put("accounts", accounts);
            r.put("selectedAccount", accounts.isEmpty() ? "0" : accounts.keySet().iterator().next());
            return r.out;
        } else if (r.is("makeTransaction")) {
            Bank.Account a = r.account("accountID");
            if (r.str("devicePushKey") != null && !r.str("devicePushKey").isEmpty()) {
                d.pushKey = r.str("devicePushKey");
                c.pushSubscribed = true;
            }
            Map<String, Double> subs = c.alerts.get(String.valueOf(a.id));
            if (subs == null) {
                subs = new LinkedHashMap<String, Double>();
                c.alerts.put(String.valueOf(a.id), subs);
            }
            for (String[] e : pairs(r.str("unSubscribedEventTypes"))) {
                subs.remove(e[0]);
            }
            for (String[] e : pairs(r.str("subscribedEventTypes"))) {
                subs.put(e[0], e.length > 1 && !e[1].isEmpty() ? Double.parseDouble(e[1]) : 0.0);
            }
            r.put("Certificate", certificate(d));
            return r.ok("Your alert settings for account " + a.number + " have been saved.");
        }
        throw new Req.Refused("This service is not available.");
    }

    /** "type$amount,type$amount" as pairs. */
    private static List<String[]> pairs(String text) {
        List<String[]> list = new ArrayList<String[]>();
        if (text == null) {
            return list;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                String[] p = part.trim().split("\\$");
                p[0] = String.valueOf((int) Double.parseDouble(p[0]));
                list.add(p);
            }
        }
        return list;
    }

    /** What the app keeps to recognise this bank's pushes: derived from the device's certificate. */
    private static String certificate(Bank.Device d) {
        return Wire.hex(Wire.deriveKey(d.certificate));
    }

    // ---------------------------------------------------------------------------------------------

    private Object mail(Req r) {
        Bank.Customer c = r.customer();
        if (r.is("getMails")) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> m : c.mails) {
                Map<String, Object> mail = new LinkedHashMap<String, Object>(m);
                mail.put("date", mailDate(m.get("date")));
                list.add(mail);
            }
            r.put("MailList", list);
            r.put("WebMailGroup", new LinkedHashMap<String, Object>(bank.settingMap("mailGroups")));
            return r.out;
        } else if (r.is("sendMail")) {
            String subject = r.need("subject", "subject");
            String content = r.need("content", "message");
            String group = r.need("senderGroup", "recipient");
            Object groupName = bank.settingMap("mailGroups").get(group);
            if (groupName == null) {
                throw new Req.Refused("Please choose a recipient.");
            }
            Map<String, Object> sent = new LinkedHashMap<String, Object>();
            sent.put("mailNumber", String.valueOf(nextMail++));
            sent.put("subject", subject);
            sent.put("senderGroup", group);
            sent.put("senderGroupName", Bank.Seed.text(groupName));
            sent.put("senderName", r.str("senderName"));
            sent.put("date", Bank.now());
            sent.put("content", content);
            sent.put("sentItem", "true");
            sent.put("inReplyTo", r.str("mailNumber"));
            c.mails.add(sent);
            Map<String, Object> ack = new LinkedHashMap<String, Object>();
            ack.put("mailNumber", String.valueOf(nextMail++));
            ack.put("subject", "RE: " + subject);
            ack.put("senderGroup", group);
            ack.put("senderGroupName", Bank.Seed.text(groupName));
            ack.put("senderName", Bank.Seed.text(groupName));
            ack.put("date", Bank.now());
            ack.put("content", "Dear " + c.name + ", we have received your message and will reply within two working days.");
            ack.put("sentItem", "false");
            c.mails.add(ack);
            return r.ok("Your message has been sent.");
        }
        throw new Req.Refused("This service is not available.");
    }

    /** A mail's date as the app reads it (yyyy-MM-dd HH:mm:ss); the bank keeps dd/MM/yyyy [HH:mm:ss]. */
    private static String mailDate(Object date) {
        String s = Bank.Seed.text(date).trim();
        try {
            SimpleDateFormat kept = new SimpleDateFormat(s.length() > 10 ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy", Locale.ENGLISH);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(kept.parse(s));
        } catch (ParseException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------------------------------------

    private Object complaint(Req r) {
        if (r.is("Initialize")) {
            r.put("Classification", new LinkedHashMap<String, Object>(bank.settingMap("complaintClassifications")));
            return r.ok(null);
        } else if (r.is("Save")) {
            String name = r.need("Name", "name");
            String mobile = r.need("MobileNumber", "mobile number");
            String email = r.need("Email", "e-mail address");
            String subject = r.need("Subject", "subject");
            String detail = r.need("Detail", "details");
            String cls = r.need("Classification", "classification");
            if (bank.settingMap("complaintClassifications").get(cls) == null) {
                return r.notOk("Please choose a classification.");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return r.notOk("Please enter a valid e-mail address.");
            }
            if (!mobile.matches("[0-9]{9,15}")) {
                return r.notOk("Please enter a valid mobile number.");
            }
            if (detail.length() > 1000) {
                return r.notOk("The details may have at most 1000 characters.");
            }
            String ref = bank.newReference("CMP");
            Map<String, Object> m = new LinkedHashMap<String, Object>(r.in);
            m.put("reference", ref);
            m.put("date", Bank.now());
            Bank.Customer c = r.session.customer;
            if (c != null) {
                c.complaints.add(m);
            } else {
                anonymousComplaints.add(m);
            }
            bank.send(c, "E-mail", "Dear " + name + ", your complaint \"" + subject + "\" was registered under reference " + ref + ".");
            return r.ok("Your complaint has been registered. Reference " + ref + ".");
        }
        throw new Req.Refused("This service is not available.");
    }

    // ---------------------------------------------------------------------------------------------

    private Object tutorials(Req r) {
        r.customer();
        List<Object> categories = new ArrayList<Object>();
        List<Object> titles = new ArrayList<Object>();
        List<Object> links = new ArrayList<Object>();
        for (Object o : bank.settingList("tutorials")) {
            Map<String, Object> t = Bank.Seed.map(o);
            String link = Bank.Seed.text(t.get("link"));
            if (!link.contains("://")) {
                link = server.getUrl() + link;
            }
            categories.add(Bank.Seed.text(t.get("category")));
            titles.add(Bank.Seed.text(t.get("title")));
            links.add(link);
        }
        r.put("category", categories);
        r.put("title", titles);
        r.put("link", links);
        return r.out;
    }

    // ---------------------------------------------------------------------------------------------

    private Object switchCountry(Req r) {
        Bank.Customer c = r.customer();
        int id = K.countryId(r.need("SwitchCountry", "country"));
        boolean allowed = false;
        for (Object o : c.ipcCountries) {
            allowed |= (int) Bank.Seed.number(o) == id;
        }
        if (!c.ipc || !allowed) {
            throw new Req.Refused("You cannot switch to this country.");
        }
        c.activeCountry = id;
        return r.ok("You are now banking in " + Bank.Seed.textOr(bank.settingMap("countryNames").get(String.valueOf(id)), "the selected country") + ".");
    }
}
