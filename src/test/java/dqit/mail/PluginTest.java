package dqit.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import tgtools.plugin.IPlugin;

public class PluginTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", "smtp"));

	private final IPlugin plugin = new Plugin();

	@Before
	public void addSender() {
		// The login equals the sender address, so the password "secret" from mail() authenticates
		// and any other fails.
		greenMail.setUser("sender@mail.example", "sender@mail.example", "secret");
	}

	private static Object[] mail(String p_Password, String p_to) {
		return new Object[] { "127.0.0.1", "sender@mail.example", p_Password, "发件人", p_to,
				"张三;李四;王五", "测试主题", "<html><body>你好</body></html>" };
	}

	@Test
	public void executeSendsOneHtmlMailToEachAddress() throws Exception {
		// An empty string is the success result.
		assertEquals("", plugin.execute(mail("secret", "a@mail.example;;c@mail.example")));

		// the server keeps one copy for each recipient
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length);
		MimeMessage message = received[0];
		InternetAddress from = (InternetAddress) message.getFrom()[0];
		assertEquals("sender@mail.example", from.getAddress());
		assertEquals("发件人", from.getPersonal());
		InternetAddress[] to = (InternetAddress[]) message.getRecipients(Message.RecipientType.TO);
		// The empty entry between ";;" adds no address, so "a;;c" yields two recipients.
		assertEquals(2, to.length);
		assertEquals("a@mail.example", to[0].getAddress());
		assertEquals("张三", to[0].getPersonal());
		// the blank address uses up the name 李四
		assertEquals("c@mail.example", to[1].getAddress());
		assertEquals("王五", to[1].getPersonal());
		assertEquals("测试主题", message.getSubject());
		assertTrue(message.getContentType().startsWith("text/html"));
		assertEquals("<html><body>你好</body></html>", message.getContent());
	}

	@Test
	public void executeReportsEachError() {
		assertEquals("参数个数不对，请确认有8个参数", failure("127.0.0.1").getMessage());
		Object[] notString = mail("secret", "a@mail.example");
		// An Integer body can't be taken as a String, which triggers the initialisation error.
		notString[7] = 1;
		assertEquals("参数初始化错误！", failure(notString).getMessage());

		Exception wrongPassword = failure(mail("wrong", "a@mail.example"));
		assertEquals("邮件发送错误！", wrongPassword.getMessage());
		assertTrue(wrongPassword.getCause() instanceof AuthenticationFailedException);
		Exception noRecipient = failure(mail("secret", ""));
		assertEquals("邮件发送错误！", noRecipient.getMessage());
		assertNotNull(noRecipient.getCause());
		// Neither the rejected login nor the empty recipient list delivers anything.
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	private Exception failure(Object... p_Params) {
		try {
			plugin.execute(p_Params);
		} catch (Exception ex) {
			return ex;
		}
		// fail throws, so this return only satisfies the compiler.
		fail("no exception");
		return null;
	}
}
