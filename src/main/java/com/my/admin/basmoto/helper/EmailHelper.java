/*
 * Builds an order email from one product or a list of cart products plus buyer details, and sends
 * it over SMTP with STARTTLS and login. sendEmail sets up a JavaMail session, then composeContent
 * builds the body from getModelContent for each product, followed by getBuyerDetails. The result
 * reports whether sending succeeded.
 */
package com.my.admin.basmoto.helper;

import com.my.admin.basmoto.model.BuyerModel;
import com.my.admin.basmoto.model.SparesModel;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailHelper {

    public static boolean sendEmail(Object objects, BuyerModel buyerDetails) {
        Properties props = new Properties();
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // Host, port, user and password each come from a system property, with a built-in default
        // when the property is unset.
        props.put("mail.smtp.host", System.getProperty("basmoto.smtp.host", "smtp.gmail.com"));
        props.put("mail.smtp.port", System.getProperty("basmoto.smtp.port", "587"));

        // The Authenticator supplies the credentials when the server asks for them during login.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(System.getProperty("basmoto.smtp.user", "orders@shop.example"),
                        System.getProperty("basmoto.smtp.password", "YOUR_SMTP_PASSWORD"));
            }

        });

        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress("orders@shop.example"));
            message.setRecipients(Message.RecipientType.TO,
                    InternetAddress.parse("orders@shop.example, seller@shop.example"));
            message.setSubject("New Order :)");
            message.setText("Dear Seller,\n\n Order details!\n"+composeContent(objects, buyerDetails));
            // Transport.send runs synchronously on the calling thread; a MessagingException from
            // building or sending the message turns into false.
            Transport.send(message);
            System.out.println("Done");
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }

    /**
     * A single SparesModel counts as a direct purchase using its selected quantity, and a List as
     * cart items numbered from 1 using cart quantities. Any other object adds no product lines. A
     * two-item list gives "1)", its lines, a blank line, "2)", its lines, a blank line, then the
     * buyer block.
     */
    public static String composeContent(Object object, BuyerModel buyerDetails) {
        String productDetails = "";
        if(object instanceof SparesModel) {
            SparesModel each = (SparesModel)object;
            productDetails += getModelContent(each, "BUY")+"\n\n";
        } else if(object instanceof List) {
            int count = 0;
            for(SparesModel each : ((List<SparesModel>) object)) {
                productDetails += (count+1) + ")\n";
                productDetails += getModelContent(each, "CART")+"\n\n";
                count++;
            }
        }
        productDetails += getBuyerDetails(buyerDetails);
        return productDetails;
    }

    public static String getModelContent(SparesModel sparesModel, String buyType) {
        // Only "CART", ignoring case, picks the cart quantity; any other buy type uses the
        // selected quantity.
        int quantity = 0;
        if(buyType.equalsIgnoreCase("CART"))
            quantity = sparesModel.getCartQuantity();
        else
            quantity = sparesModel.getSelectedQuantity();

        String modelContent = "      Brand: "+sparesModel.getBrand()+"\n";
        modelContent += "      Model: "+sparesModel.getModel()+"\n";
        modelContent += "      Item: "+sparesModel.getName();
        modelContent += "\n      Quantity: "+quantity;
        return modelContent;
    }

    public static String getBuyerDetails(BuyerModel buyerDetails){
        String buyerContent = "Buyer details:\n";
        buyerContent += "      Name: "+buyerDetails.getBuyerName()+"\n";
        buyerContent += "      Address: " + reformAddress(buyerDetails.getAddress()) + "\n";
        buyerContent += "      PhoneNumber: " + buyerDetails.getPhoneNumber() + "\n";
        buyerContent += "      EmailAddress: "+ buyerDetails.getEmailAddress();

        return buyerContent;
    }

    /**
     * Flattens a multi-line address to one line, so "12 Main Road\nTown" becomes "12 Main Road,
     * Town".
     */
    private static String reformAddress(String address) {
        return address.replaceAll("\n", ", ");
    }
}
