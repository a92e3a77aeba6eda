/** Stand-in for the bank's server: self-registration, forgotten user name and password reset (pre-login). */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plain-key requests of protocol.md 6.3 (commands RegisterLogin, ForgotName, ForgotPassword)
 * and RegisterFromQrCode. The person is found by e-mail and the last digits of an account, then
 * proves who they are with an OTP sent by SMS (or their debit card and PIN); registration then
 * creates the login and enrols the phone, reset sets a new password.
 */
final class RegistrationService {
    private final BankServer server;
    private final Bank bank;

    RegistrationService(BankServer server) {
        this.server = server;
        this.bank = server.bank;
    }

    void register() {
        server.on("RegisterLogin", this::registerLogin);
        server.on("ForgotName", this::forgotName);
        server.on("ForgotPassword", this::forgotPassword);
        server.on("RegisterFromQrCode", this::registerFromQr);
    }

    private Object registerLogin(Req r) {
        if (r.is("registerLoginConfig")) {
            return config(r, false);
        } else if (r.is("findPersonByEmailAccount")) {
            return findPerson(r, false);
        } else if (r.is("sendotp")) {
            person(r);
            sendOtp(r, "registration");
            return r.ok("An OTP has been sent to your registered mobile number.");
        } else if (r.is("verifyotp")) {
            checkOtp(r, "registration");
            return r.ok(null);
        } else if (r.is("verifycard")) {
            return verifyCard(r);
        } else if (r.is("checkloginName")) {
            return checkLoginName(r);
        } else if (r.is("checkloginWithPassword")) {
            return checkPassword(r);
        } else if (r.is("securityquestion")) {
            return questions(r);
        } else if (r.is("register")) {
            return registerDevice(r);
        }
        throw new Req.Refused("This service is not available.");
    }

    private Object forgotName(Req r) {
        if (r.is("findLoginAndSendEmail")) {
            findPerson(r, true);
            Bank.Customer c = r.session.regPerson;
            if (c != null && c.userName == null && "1".equals(r.out.get("accountsCount"))) {
                throw new Req.Refused("You are not registered for mobile banking yet. Please register first.");
            }
            if (c == null && "1".equals(r.out.get("accountsCount"))) {
                throw new Req.Refused("The e-mail address is not the one registered for this account. Please check.");
            }
            if (c != null && "1".equals(r.out.get("accountsCount"))) {
                bank.send(c, "E-mail", "Dear " + c.name + ", your mobile banking user name is " + c.userName + ".");
                r.put("emailSent", "true");
            } else {
                r.put("emailSent", "false");
            }
            return r.out;
        }
        throw new Req.Refused("This service is not available.");
    }

    private Object forgotPassword(Req r) {
        ServerSession s = r.session;
        if (r.is("registerLoginConfig")) {
            return config(r, true);
        } else if (r.is("isUserNameValid")) {
            Bank.Customer c = bank.customerByUser(r.str("username"));
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            if (c == null) {
                r.put("valid", "false");
            } else {
                r.put("valid", "true");
                s.regPerson = c;
                s.forgotUser = c.userName;
                s.answersVerified = false;
                Map<String, Object> catalogue = bank.settingMap("securityQuestions");
                for (String id : c.answers.keySet()) {
                    list.put(id, catalogue.get(id));
                }
                if (!list.isEmpty()) {
                    sendOtp(r, "reset");
                }
            }
            r.put("questionList", list);
            return r.out;
        } else if (r.is("validateEmailAccount")) {
            findPerson(r, true);
            Object count = r.out.get("accountsCount");
            boolean valid = "1".equals(count) && s.regPerson != null && s.regPerson.userName != null;
            r.put("valid", valid ? "true" : "false");
            if (valid) {
                s.forgotUser = s.regPerson.userName;
                sendOtp(r, "reset");
            }
            return r.out;
        } else if (r.is("validateOtp")) {
            checkOtp(r, "reset");
            return r.ok(null);
        } else if (r.is("securityquestion")) {
            return questions(r);
        } else if (r.is("validateSecurityQuestion")) {
            Bank.Customer c = forgotCustomer(r);
            Map<String, String> given = answers(r);
            if (given.isEmpty()) {
                throw new Req.Refused("Please answer the security questions.");
            }
            for (Map.Entry<String, String> e : given.entrySet()) {
                String expected = c.answers.get(e.getKey());
                if (expected == null || !expected.trim().equalsIgnoreCase(e.getValue().trim())) {
                    c.questionFailures++;
                    throw new Req.Refused("The answers do not match our records.");
                }
            }
            s.answersVerified = true;
            return r.ok(null);
        } else if (r.is("resetPassword")) {
            Bank.Customer c = forgotCustomer(r);
            Map<String, String> given = answers(r);
            if (!s.answersVerified && given.isEmpty()) {
                throw new Req.Refused("Please answer your security questions first.");
            }
            String pw = r.need("password", "new password");
            policy(pw);
            c.password = pw;
            c.locked = false;
            c.failedLogins = 0;
            if (!given.isEmpty()) {
                c.answers.clear();
                c.answers.putAll(given);
                c.securityQuestionsEnabled = true;
            }
            s.forgotUser = null;
            s.verified.remove("reset");
            s.answersVerified = false;
            bank.send(c, "SMS", "Your mobile banking password was changed.");
            return r.ok("Password reset successfully.");
        }
        throw new Req.Refused("This service is not available.");
    }

    private Bank.Customer forgotCustomer(Req r) {
        ServerSession s = r.session;
        if (s.forgotUser == null || !Boolean.TRUE.equals(s.verified.get("reset"))) {
            throw new Req.Refused("Please verify the OTP first.");
        }
        return bank.customerByUser(s.forgotUser);
    }

    // ---------------------------------------------------------------------------------------------

    private int country(Req r) {
        int id = r.integer("country", -1);
        if (K.countryCode(id) == null) {
            id = bank.settingInt("defaultCountry", 2);
        }
        return id;
    }

    private Object config(Req r, boolean forgot) {
        int country = country(r);
        Map<String, Object> branches = Bank.Seed.map(bank.settingMap("branches").get(String.valueOf(country)));
        r.put("branchList", new LinkedHashMap<String, Object>(branches));
        r.put("accountLength", String.valueOf(bank.settingInt("accountDigits", 7)));
        r.put("questionCount", String.valueOf(bank.settingInt("questionCount", 3)));
        if (forgot) {
            r.put("validationCount", String.valueOf(bank.settingInt("validationCount", 2)));
        } else {
            r.put("cardAvailable", "true");
            String msg = bank.setting("branchMessage");
            if (msg != null) {
                r.put("branchMessage", msg);
            }
        }
        return r.out;
    }

    /** Finds the person by e-mail and the last digits of one of their accounts (and the branch if given). */
    private Object findPerson(Req r, boolean needLogin) {
        ServerSession s = r.session;
        String email = r.need("email", "e-mail address").toLowerCase();
        String digits = r.need("last7DigitAccount", "account number");
        String branch = r.str("branch");
        int country = country(r);
        int accounts = 0;
        Bank.Customer found = null;
        Bank.Account account = null;
        java.util.Set<Integer> persons = new java.util.HashSet<Integer>();
        for (Bank.Customer c : bank.customers) {
            if (c.countryId != country) {
                continue;
            }
            for (Bank.Account a : c.accounts) {
                String last = a.part(5);
                if (last.endsWith(digits) && (branch == null || branch.isEmpty() || branch.equals(c.branch))) {
                    accounts++;
                    if (c.email != null && c.email.equalsIgnoreCase(email)) {
                        persons.add(c.personId);
                        found = c;
                        account = a;
                    }
                }
            }
        }
        r.put("accountsCount", String.valueOf(accounts));
        r.put("personsCount", String.valueOf(persons.size()));
        if (found != null) {
            if (!needLogin && found.userName != null) {
                throw new Req.Refused("You are already registered for mobile banking. Please use Forgot Username or Forgot Password.");
            }
            s.regPerson = found;
            s.regAccountId = account.id;
            r.put("customerBranch", found.branch);
            r.put("personName", found.name);
            r.put("accountNumber", account.number);
            r.put("accountId", String.valueOf(account.id));
            r.put("personId", String.valueOf(found.personId));
        } else {
            s.regPerson = null;
            r.put("customerBranch", "0");
            r.put("accountId", "0");
            r.put("personId", "0");
        }
        return r.out;
    }

    private Bank.Customer person(Req r) {
        if (r.session.regPerson == null) {
            throw new Req.Refused("Please enter your e-mail and account details first.");
        }
        return r.session.regPerson;
    }

    private void sendOtp(Req r, String purpose) {
        Bank.Customer c = person(r);
        String otp = Wire.digits(6);
        r.session.codes.put(purpose, otp);
        r.session.verified.remove(purpose);
        bank.send(c, "SMS", "Your one-time password is " + otp + ".");
    }

    private void checkOtp(Req r, String purpose) {
        String expected = r.session.codes.get(purpose);
        String otp = r.str("otp");
        if (expected == null) {
            throw new Req.Refused("Please request an OTP first.");
        }
        if (otp == null || !expected.equals(otp.trim())) {
            throw new Req.Refused("The OTP entered is not correct.");
        }
        r.session.codes.remove(purpose);
        r.session.verified.put(purpose, Boolean.TRUE);
    }

    private Object verifyCard(Req r) {
        Bank.Customer c = person(r);
        String number = r.need("cardnumber", "card number");
        String pin = r.need("pin", "card PIN");
        for (Bank.Card card : c.cards) {
            if (card.pan.endsWith(number) && card.pin != null && card.pin.equals(pin)) {
                r.session.verified.put("registration", Boolean.TRUE);
                return r.ok(null);
            }
        }
        throw new Req.Refused("The card details are not correct.");
    }

    private Object checkLoginName(Req r) {
        String name = r.need("loginName", "user name");
        if (!name.matches("^[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)*$") || name.length() < 3 || name.matches("\\d+")) {
            throw new Req.Refused("The user name may contain letters, digits and dots, at least 3 characters and not only digits.");
        }
        if (bank.customerByUser(name) != null) {
            throw new Req.Refused("This user name is already taken. Please choose another one.");
        }
        r.session.regLoginName = name;
        return r.ok("The user name is available.");
    }

    private Object checkPassword(Req r) {
        String name = r.need("loginName", "user name");
        String pw = r.need("loginPassword", "password");
        if (!name.equals(r.session.regLoginName)) {
            checkLoginName(r);
        }
        policy(pw);
        if (pw.toLowerCase().contains(name.toLowerCase())) {
            throw new Req.Refused("The password must not contain the user name.");
        }
        r.session.regPassword = pw;
        return r.ok(null);
    }

    private static void policy(String pw) {
        if (pw.length() < 10 || !pw.matches(".*[A-Z].*") || !pw.matches(".*[a-z].*") || !pw.matches(".*[0-9].*")
                || !pw.matches(".*[@#$%^&+=].*")) {
            throw new Req.Refused("The password needs at least 10 characters with upper and lower case letters, a digit and one of @#$%^&+=.");
        }
    }

    private Object questions(Req r) {
        r.put("questionList", new LinkedHashMap<String, Object>(bank.settingMap("securityQuestions")));
        return r.out;
    }

    static Map<String, String> answers(Req r) {
        Map<String, String> given = new LinkedHashMap<String, String>();
        for (int i = 1; i < 20; i++) {
            String q = r.first("QuestionId" + i, "questionId" + i);
            String a = r.first("Answer" + i, "answer" + i);
            if (q != null && a != null) {
                given.put(q.trim(), a.trim());
            }
        }
        return given;
    }

    /** Creates the login and enrols the phone; its certificate and soft token are fetched next. */
    private Object registerDevice(Req r) {
        ServerSession s = r.session;
        Bank.Customer c = person(r);
        if (!Boolean.TRUE.equals(s.verified.get("registration"))) {
            throw new Req.Refused("Please verify your identity with the OTP or your debit card first.");
        }
        if (r.integer("PersonId", -1) != c.personId || c.account(r.integer("AccountId", -1)) == null) {
            throw new Req.Refused("The account details do not match.");
        }
        if (c.userName != null) {
            throw new Req.Refused("You are already registered for mobile banking.");
        }
        String name = r.need("Username", "user name");
        String pw = r.need("Password", "password");
        if (bank.customerByUser(name) != null) {
            throw new Req.Refused("This user name is already taken. Please choose another one.");
        }
        policy(pw);
        Map<String, String> given = answers(r);
        if (given.size() < bank.settingInt("questionCount", 3)) {
            throw new Req.Refused("Please answer all the security questions.");
        }
        c.userName = name;
        c.password = pw;
        c.answers.clear();
        c.answers.putAll(given);
        c.securityQuestionsEnabled = true;
        Bank.Device d = new Bank.Device(r.str("deviceKey"));
        c.devices.add(d);
        s.logout();
        s.state = ServerSession.State.ENROLLING;
        s.customer = c;
        s.enrolDevice = d;
        s.token = Wire.randomHex(16);
        s.regPerson = null;
        bank.send(c, "SMS", "Welcome to mobile banking, " + c.name + ". Your user name is " + name + ".");
        r.put(K.DEV, d.key);
        r.put("user", name);
        r.put(K.TOK, s.token);
        return r.out;
    }

    /** Enrols the phone with a QR code that web banking showed to the logged-in user. */
    private Object registerFromQr(Req r) {
        ServerSession s = r.session;
        String token = r.need("token", "QR code");
        Bank.QrTicket t = bank.qrTickets.get(token);
        if (t == null || t.used || !t.registerNo.equals(r.str("registerNo")) || !t.expiry.equals(r.str("expiry"))) {
            throw new Req.Refused("The QR code is not valid. Please generate a new one in online banking.");
        }
        if (System.currentTimeMillis() > t.expiresAt) {
            throw new Req.Refused("The QR code has expired. Please generate a new one in online banking.");
        }
        t.used = true;
        Bank.Device d = new Bank.Device(r.str("deviceKey"));
        t.customer.devices.add(d);
        s.logout();
        s.state = ServerSession.State.ENROLLING;
        s.customer = t.customer;
        s.enrolDevice = d;
        s.token = Wire.randomHex(16);
        bank.send(t.customer, "SMS", "A new device was registered for your mobile banking with a QR code.");
        r.put(K.DEV, d.key);
        r.put("user", t.customer.userName);
        r.put(K.TOK, s.token);
        return r.out;
    }
}
